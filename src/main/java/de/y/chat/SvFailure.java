package de.y.chat;

import java.io.Serializable;

/**
 * Der Grund, aus dem der Server eine Anfrage ablehnt: ein Code und sein Text aus der Fehlerdatei.
 */
public class SvFailure implements Serializable
{
	private String ivCode = null;
	private String ivText = null;
	
	public SvFailure( String code, String text )
	{
		ivCode = code;
		ivText = text;
	}
	
	
	public String toString()
	{
		return ivCode+": "+ivText;
	}
}
