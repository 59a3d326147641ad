package de.y.chat.event;

import java.io.Serializable;

/**
 * Ein Ereignis in einem Channel, das allen Benutzern des Channels geschickt wird.
 * @see de.y.chat.ChatConstants
 */
public class ChannelEvent implements Serializable
{
	private int ivTyp = 0;
	private String ivMessage = null;
	
	public ChannelEvent( int typ, String message )
	{
		ivTyp = typ;
		ivMessage = message;
	}
	
	
	public int getTyp()
	{
		return ivTyp;
	}
	
	
	public String getMessage()
	{
		return ivMessage;
	}
}
