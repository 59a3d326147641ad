package de.y.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Reads and writes an ini file of [Header] sections with key=value lines. Keys are looked up in
 * any section; lines starting with # or ; are comments. Order and comments survive a save.
 */
public class PropertyFileHandler
{
	private String ivFileName = null;
	private Vector ivLines = new Vector();
	
	public PropertyFileHandler( String fileName )
	{
		ivFileName = fileName;
	}
	
	
	/**
	 * @return false, if the file can't be read; the values stay as they were.
	 */
	public synchronized boolean readFile()
	{
		Vector lines = new Vector();
		try
		{
			BufferedReader in = new BufferedReader( new FileReader(ivFileName) );
			for ( String line = in.readLine(); line != null; line = in.readLine() )
				lines.addElement( line );
			in.close();
		}
		catch(IOException ioe) { return false; }
		ivLines = lines;
		return true;
	}
	
	
	/**
	 * Writes all lines to the file, creating its folder. A failure is only printed.
	 */
	public synchronized void saveFile()
	{
		try
		{
			File file = new File(ivFileName).getAbsoluteFile();
			file.getParentFile().mkdirs();
			PrintWriter out = new PrintWriter( new FileWriter(file) );
			for ( int i = 0; i < ivLines.size(); i++ )
				out.println( ivLines.elementAt(i) );
			out.close();
		}
		catch(IOException ioe) { ioe.printStackTrace(); }
	}
	
	
	/**
	 * @return the index of the key's line, -1 if absent
	 */
	private int indexOf( String key )
	{
		for ( int i = 0; i < ivLines.size(); i++ )
		{
			String line = ((String)ivLines.elementAt(i)).trim();
			int eq = line.indexOf('=');
			if ( eq > 0 && !line.startsWith("#") && !line.startsWith(";") && line.substring(0,eq).trim().equals(key) )
				return i;
		}
		return -1;
	}
	
	
	/**
	 * @return the index of the header's line, -1 if absent
	 */
	private int indexOfHeader( String header )
	{
		for ( int i = 0; i < ivLines.size(); i++ )
			if ( ((String)ivLines.elementAt(i)).trim().equals(header) ) return i;
		return -1;
	}
	
	
	private static String line( String key, String value )
	{
		return key+"="+(value == null ? "" : value);
	}
	
	
	public synchronized String getString( String key )
	{
		int i = indexOf( key );
		if ( i < 0 ) return null;
		String line = (String)ivLines.elementAt(i);
		return line.substring( line.indexOf('=')+1 ).trim();
	}
	
	
	/**
	 * @return the value, -1 if absent or no number
	 */
	public int getInt( String key )
	{
		try { return Integer.parseInt( getString(key) ); }
		catch(NumberFormatException nfe) { return -1; }
	}
	
	
	/**
	 * @return the value, -1 if absent or no number
	 */
	public long getLong( String key )
	{
		try { return Long.parseLong( getString(key) ); }
		catch(NumberFormatException nfe) { return -1; }
	}
	
	
	public boolean getBoolean( String key )
	{
		return "true".equalsIgnoreCase( getString(key) );
	}
	
	
	/**
	 * Replaces the value; an absent key is added at the end. Null is stored as empty.
	 */
	public synchronized void setString( String key, String value )
	{
		int i = indexOf( key );
		if ( i < 0 ) ivLines.addElement( line(key, value) );
		else ivLines.setElementAt( line(key, value), i );
	}
	
	
	public void setInt( String key, int value )
	{
		setString( key, String.valueOf(value) );
	}
	
	
	public void setLong( String key, long value )
	{
		setString( key, String.valueOf(value) );
	}
	
	
	public void setBoolean( String key, boolean value )
	{
		setString( key, String.valueOf(value) );
	}
	
	
	/**
	 * @param header the header as it stands in the file, e.g. "[General]"
	 * @throws PropertyException if the header is already there
	 */
	public synchronized void addHeader( String header )
		throws PropertyException
	{
		if ( indexOfHeader(header) > -1 ) throw new PropertyException( "Header "+header+" already exists" );
		ivLines.addElement( header );
	}
	
	
	/**
	 * Adds key=value at the end of the header's section.
	 * @throws PropertyException if the header is missing
	 */
	public synchronized void addProperty( String header, String key, String value )
		throws PropertyException
	{
		int i = indexOfHeader( header );
		if ( i < 0 ) throw new PropertyException( "Header "+header+" not found" );
		for ( i++; i < ivLines.size() && !((String)ivLines.elementAt(i)).trim().startsWith("["); i++ );
		ivLines.insertElementAt( line(key, value), i );
	}
	
	
	public void addProperty( String header, String key, long value )
		throws PropertyException
	{
		addProperty( header, key, String.valueOf(value) );
	}
	
	
	public void addProperty( String header, String key, boolean value )
		throws PropertyException
	{
		addProperty( header, key, String.valueOf(value) );
	}
}
