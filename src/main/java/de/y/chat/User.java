package de.y.chat;

import de.y.chat.event.ChannelEvent;

import java.rmi.RemoteException;

/**
 * Remote Schnittstelle eines Chat Benutzers; der Server ruft sie zur&uuml;ck.
 */
public interface User extends Chat
{
	public ChatServer getServer()
		throws RemoteException;
	
	public void setName( String name )
		throws RemoteException;
	
	public String getName()
		throws RemoteException;
	
	public String getRealName()
		throws RemoteException;
	
	/** a message of the server */
	public void svMessage( String message )
		throws RemoteException;
	
	/** the user names of a channel, as Channel.getUINames gives them */
	public void setUsers( String[] uiUserNames )
		throws RemoteException;
	
	public String getUserID()
		throws RemoteException;
	
	public void channelUpdate( ChannelEvent e )
		throws RemoteException;
	
	public int channelCount()
		throws RemoteException;
	
	public String[] getChannelNames()
		throws RemoteException;
	
	public void privateMessage( String from, long when, String message )
		throws RemoteException;
}
