package de.y.chat.server;

import de.y.chat.User;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Nachtr&auml;gliche Remote Schnittstelle f&uuml;r distributed ChatServer.
 */

public interface DistributedServer
extends Remote
{
    /**
     * Liefert den Namen des Servers.
     * @return der Name des Servers
     * @throws java.rmi.RemoteException falls s.o.
     */

    public String getName()
    throws RemoteException;

    /**
     * Prüft, ob ein Benutzername bereits auf einem ChatServer registriert worden ist.
     * @param username Benutzername
     * @return <code>true</code> falls benutzt, sonst <code>false</code>
     * @throws java.rmi.RemoteException falls <i>irgendein</i> Fehler in
     * RMI aufgetreten ist wg. Verbindungsabbruch
     **/

    public boolean containsUsername(String username)
    throws RemoteException;

    /**
     * Liefert einen Channel dieses Servers.
     * @param name Channelname
     * @return ein SvChannel oder null
     * @throws java.rmi.RemoteException falls s.o.
     */

    public SvChannel getChannel(String name)
    throws RemoteException;

    /**
     * Liefert einen registrierten User.
     * @param name ein Benutzername
     * @return User-Objekt, ansonsten null
     * @throws java.rmi.RemoteException falls s.o.
     */

    public User        getTheUser(String name)  throws RemoteException;
}
// EOF
