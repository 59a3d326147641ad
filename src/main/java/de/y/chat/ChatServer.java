/*
 * Remote entry point of a chat server for a client's User: connect and disconnect, join and part
 * channels, rename, private messages and user info, each answering with a BOOLEAN, plus a channel
 * listing. Passwords are passed as int hash codes.
 */
package de.y.chat;

import de.y.lang.BOOLEAN;

import java.rmi.RemoteException;

/**
 * Remote Schnittstelle des ChatServers, wie ein Client ihn sieht.
 */
public interface ChatServer extends Chat
{
	public String getName()
		throws RemoteException;
	
	public String getComment()
		throws RemoteException;
	
	public BOOLEAN connect( User u )
		throws RemoteException;
	
	public BOOLEAN connect( User u, int pwHash )
		throws RemoteException;
	
	public BOOLEAN disconnect( User u )
		throws RemoteException;
	
	public BOOLEAN joinChannel( User u, String channel, int pwHash )
		throws RemoteException;
	
	/**
	 * authName and authPWHash name a registered user of the channel and his password hash, the
	 * pair AdminableChannelImpl.joinUser looks up in place of the invite password.
	 */
	public BOOLEAN joinChannel( User u, String channel, String authName, int authPWHash )
		throws RemoteException;
	
	public BOOLEAN partChannel( User u, String channel )
		throws RemoteException;
	
	public BOOLEAN renameUser( User u, String newName )
		throws RemoteException;
	
	public BOOLEAN sendPrivateMessage( User u, String userToDeliver, String message )
		throws RemoteException;
	
	public BOOLEAN getUserinfo( User u, String userInfo )
		throws RemoteException;
	
	/** @return one row per channel: name, user count, topic */
	public String[][] getChannels( int minUsers, int maxUsers )
		throws RemoteException;
}
