/*
 * Records what a chat user receives. Channel events, private messages and server messages each
 * append a line with a type or tag prefix to ivHeard. setUsers keeps the latest name list, and
 * heard searches the lines by substring.
 */
package de.y.chat.server;

import de.y.chat.ChatServer;
import de.y.chat.event.ChannelEvent;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * A chat user that records what the servers and channels send it.
 */
class TestUser extends SvUser
{
	private ChatServer ivServer = null;
	Vector ivHeard = new Vector();
	Vector ivChannels = new Vector();
	/**
	 * Replaced whole on each setUsers call, so it holds only the latest list; it is null before
	 * the first call.
	 */
	String[] ivUsers = null;
	
	TestUser(String name, ChatServer server) throws RemoteException
	{
		super( name );
		ivServer = server;
	}
	
	
	public ChatServer getServer()
	{
		return ivServer;
	}
	
	
	public String[] getChannelNames()
	{
		return (String[])ivChannels.toArray( new String[0] );
	}
	
	
	public void channelUpdate(ChannelEvent e)
	{
		ivHeard.addElement( e.getTyp()+" "+e.getMessage() );
	}
	
	
	public void setUsers(String[] names)
	{
		ivUsers = names;
	}
	
	
	public void privateMessage(String from, long when, String message)
	{
		ivHeard.addElement( "private "+from+" "+message );
	}
	
	
	public void svMessage(String message)
	{
		ivHeard.addElement( "server "+message );
	}
	
	
	/**
	 * @return true, if something heard contains the text
	 */
	boolean heard(String text)
	{
		for ( int i = 0; i < ivHeard.size(); i++ )
			if ( ((String)ivHeard.elementAt(i)).indexOf(text) > -1 ) return true;
		return false;
	}
}
