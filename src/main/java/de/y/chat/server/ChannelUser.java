package de.y.chat.server;

import de.y.chat.Privileg;

/**
 * A user as a channel sees him: his name there and his level (Privileg).
 * Compared by identity, so a rename keeps him in the channel's tables.
 */
public class ChannelUser
{
	private String ivName = null;
	private int ivLevel = Privileg.USER;
	
	public ChannelUser( String name )
	{
		ivName = name;
	}
	
	
	public String getName()
	{
		return ivName;
	}
	
	
	public void setName( String name )
	{
		ivName = name;
	}
	
	
	public int getLevel()
	{
		return ivLevel;
	}
	
	
	public void setLevel( int level )
	{
		ivLevel = level;
	}
	
	
	public String toString()
	{
		return getClass().getName()+"[name="+ivName+",level="+ivLevel+"]";
	}
}
