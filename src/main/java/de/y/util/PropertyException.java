package de.y.util;

/**
 * Thrown by PropertyFileHandler when a header is missing or already there.
 */
public class PropertyException extends Exception
{
	public PropertyException( String message )
	{
		super( message );
	}
}
