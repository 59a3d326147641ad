package de.y.chat.server;

import de.y.lang.BOOLEAN;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Verwaltet die Channels dieses Servers unter ihrem Namen (ohne Gro&szlig;-/Kleinschreibung).
 */
public class ChannelVerwalter
{
	/** no bound for the number of users */
	public static final int UNLIMITED = -1;
	
	private static ChannelVerwalter ivInstance = new ChannelVerwalter();
	
	/** lower case name to AdminableChannelImpl */
	private Hashtable ivChannels = new Hashtable();
	
	private ChannelVerwalter()
	{}
	
	
	public static ChannelVerwalter getInstance()
	{
		return ivInstance;
	}
	
	
	/**
	 * @param createNew true, if a missing channel is to be created
	 * @return true with the SvChannel; false with the reason if it couldn't be created, or with
	 * null if it doesn't exist
	 */
	public synchronized BOOLEAN getChannel( String name, boolean createNew )
	{
		AdminableChannelImpl ch = name == null ? null : (AdminableChannelImpl)ivChannels.get( name.toLowerCase() );
		if ( ch != null ) return new BOOLEAN( true, ch );
		if ( !createNew ) return new BOOLEAN( false );
		try
		{
			ch = new AdminableChannelImpl();
			ch.initialize( name );
			ivChannels.put( name.toLowerCase(), ch );
			return new BOOLEAN( true, ch );
		}
		catch(Exception e)
		{
			ServerMain.getLogger().log( e, getClass(), 8 );
			return new BOOLEAN( false, e.getMessage() );
		}
	}
	
	
	/**
	 * @return one row per channel that isn't secret and whose user count lies within the bounds:
	 * name, user count, topic
	 */
	public String[][] getChannels( int minUsers, int maxUsers )
	{
		Vector rows = new Vector();
		for ( Enumeration e = ivChannels.elements(); e.hasMoreElements(); )
		{
			AdminableChannelImpl ch = (AdminableChannelImpl)e.nextElement();
			int count = ch.countChannelUsers();
			if ( !ch.ivSecret && (minUsers == UNLIMITED || count >= minUsers) && (maxUsers == UNLIMITED || count <= maxUsers) )
				rows.addElement( new String[] { ch.ivName, String.valueOf(count), ch.ivTopic } );
		}
		String[][] channels = new String[rows.size()][];
		rows.copyInto( channels );
		return channels;
	}
}
