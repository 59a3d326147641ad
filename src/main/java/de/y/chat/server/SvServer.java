/*
 * Remote interface that a server exposes to other servers: its name, a username check, and lookup
 * of a user or channel by name.
 */
package de.y.chat.server;

import de.y.chat.User;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SvServer extends Remote {
    
    public abstract String getName()
        throws RemoteException;
    
    public abstract boolean containsUsername(String username)
        throws RemoteException;
    
    public abstract User getUser(String username)
        throws RemoteException;
    
    public abstract SvChannel getChannel(String channelname)
        throws RemoteException;
}
