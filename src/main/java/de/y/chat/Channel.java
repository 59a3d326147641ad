/*
 * Remote view of one channel as a client uses it. It offers getters for the name, the topic with
 * who set it and when, the invite and moderate flags and the decorated user list. It also offers
 * commands that take the calling User first so the channel can check his level. Commands answer
 * refusals with a BOOLEAN instead of throwing; in AdminableChannelImpl a refusal carries an
 * SvFailure, and a success is sent to the channel's users as a ChannelEvent.
 */
package de.y.chat;

import de.y.lang.BOOLEAN;

import java.rmi.RemoteException;

/**
 * Remote Schnittstelle eines Chat Channels, wie ein Client ihn sieht.
 */
public interface Channel extends Chat
{
	public String getName()
		throws RemoteException;
	
	public String getTopic()
		throws RemoteException;
	
	public String getTopicSetBy()
		throws RemoteException;
	
	public long getTopicSetOn()
		throws RemoteException;
	
	public boolean getInvite()
		throws RemoteException;
	
	public boolean getModerate()
		throws RemoteException;
	
	/** @return the user names, "@" before operators and "+" before voiced users */
	public String[] getUINames()
		throws RemoteException;
	
	public BOOLEAN dispatchMessage( User user, String text )
		throws RemoteException;
	
	public BOOLEAN setTopic( User u, String topic )
		throws RemoteException;
	
	public BOOLEAN setModerate( User user, boolean value )
		throws RemoteException;
	
	public BOOLEAN setInvite( User user, boolean value, String pw )
		throws RemoteException;
	
	public BOOLEAN opUser( User u, String name )
		throws RemoteException;
	
	/**
	 * p is a Privileg level; in AdminableChannelImpl the two-argument opUser, deopUser, setVoice
	 * and setDeVoice all reduce to this call with OPERATOR, USER, VOICE and USER.
	 */
	public BOOLEAN opUser( User u, String name, int p )
		throws RemoteException;
	
	public BOOLEAN deopUser( User u, String name )
		throws RemoteException;
	
	public BOOLEAN setVoice( User u, String name )
		throws RemoteException;
	
	public BOOLEAN setDeVoice( User u, String name )
		throws RemoteException;
	
	public BOOLEAN kickUser( User u, String name )
		throws RemoteException;
	
	public BOOLEAN kickUser( User u, String name, String msg )
		throws RemoteException;
	
	/** @param b how many trailing octets of the address become "*" */
	public BOOLEAN doBan( User u, String addr, int b )
		throws RemoteException;
	
	public BOOLEAN doUnban( User u, String addr, int b )
		throws RemoteException;
	
	public BOOLEAN listBans( User u )
		throws RemoteException;
	
	public BOOLEAN addRegisteredUser( User user, String dbuser, String dbpassword, int level, int pred )
		throws RemoteException;
	
	public BOOLEAN removeRegisteredUser( User user, String dbuser )
		throws RemoteException;
	
	public BOOLEAN listRegisteredUsers( User user )
		throws RemoteException;
	
	/**
	 * oldpw and newpw are password hash codes; AdminableChannelImpl compares and stores them as
	 * decimal strings.
	 */
	public BOOLEAN changePWRegisteredUser( User user, String dbuser, int oldpw, int newpw )
		throws RemoteException;
}
