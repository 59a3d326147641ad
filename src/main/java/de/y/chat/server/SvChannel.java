/*
 * Remote interface for a channel as servers see it: whether the channel is secret, and joining,
 * parting and renaming a user. Results come wrapped in BOOLEAN.
 */
package de.y.chat.server;

import de.y.chat.User;
import de.y.lang.BOOLEAN;

import java.rmi.Remote;
import java.rmi.RemoteException;

interface SvChannel extends Remote {
    
    public abstract boolean isSecret()
        throws RemoteException;
    
    public abstract BOOLEAN renameUser
        (User user, String oldName, String newName)
        throws RemoteException;
    
    public abstract BOOLEAN partUser(User user)
        throws RemoteException;
    
    /**
     * One join variant takes a secret and the other does not. Both take a timeout.
     */
    public abstract BOOLEAN joinUser
        (User user, String secret, int timeout)
        throws RemoteException;
    
    public abstract BOOLEAN joinUser(User user, int timeout)
        throws RemoteException;
}
