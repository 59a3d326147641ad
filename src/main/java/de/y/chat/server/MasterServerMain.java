/*
 * Starts the master server: installs an RMI security manager, creates a registry on port 1295,
 * then builds and initializes a MasterServerImpl and binds it under the URL from the master.url
 * property. Binding failures end the process with exit status 1.
 */
package de.y.chat.server;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.registry.LocateRegistry;

class MasterServerMain {

    public static void main(String args[]) {
        new MasterServerMain();
    }

    MasterServerMain() {
        try {
            startup();
        } catch (Exception e) {
            e.printStackTrace();
        };
    }

    private void startup() {
        try {
            installRMISecurity();
            installRMIRegistry();
            MasterServerImpl mserver = new MasterServerImpl();
            mserver.initialize();
            // The default URL uses port 1295, the same port as the registry created above. Binding
            // fails if the name is already taken.
            Naming.bind(System.getProperty("master.url", "//localhost:1295/YChatMaster"), mserver);
            System.out.println("Master Server gebunden.");
        } catch (Exception e) {
            e.printStackTrace();
            // ungebunden findet ihn kein Server
            System.exit(1);
        }
    }

    private void installRMISecurity() {
        System.setSecurityManager(new RMISecurityManager());
    }

    private void installRMIRegistry() {
        try {
            // A failure here, for example when the port is already in use, is only printed, and
            // startup still goes on to bind.
            LocateRegistry.createRegistry(1295);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
