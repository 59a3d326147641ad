package de.y.chat.server;

/**
 * Ein Fehler des Servers, optional mit dem Code aus der Fehlerdatei.
 */
public class SvException extends Exception
{
	public SvException( String text )
	{
		super( text );
	}
	
	
	public SvException( String code, String text )
	{
		super( code+": "+text );
	}
}
