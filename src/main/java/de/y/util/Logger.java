package de.y.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Writes log lines to a file (appending) and/or the console. A line is written when its level is at
 * least the set level: the higher the level, the more important the line.
 */
public class Logger
{
	private String ivFile = null;
	private boolean ivConsole = false;
	private int ivLogLevel = 0;
	
	private Logger( String file, boolean console )
	{
		ivFile = file;
		ivConsole = console;
	}
	
	
	/**
	 * @param file the log file, null for none; missing folders are created
	 * @param console true, if the lines go to the console too
	 */
	public static Logger getInstance( String file, boolean console )
	{
		if ( file != null ) new File(file).getAbsoluteFile().getParentFile().mkdirs();
		return new Logger( file, console );
	}
	
	
	public void setLogLevel( int logLevel )
	{
		ivLogLevel = logLevel;
	}
	
	
	public synchronized void log( String text, int level )
	{
		if ( level < ivLogLevel ) return;
		String line = new Date()+" ["+level+"] "+text;
		if ( ivConsole ) System.out.println( line );
		if ( ivFile == null ) return;
		try
		{
			FileWriter out = new FileWriter( ivFile, true );
			out.write( line+System.getProperty("line.separator") );
			out.close();
		}
		catch(IOException ioe) { ioe.printStackTrace(); }
	}
	
	
	public void log( Exception e, Class source, int level )
	{
		StringWriter trace = new StringWriter();
		e.printStackTrace( new PrintWriter(trace) );
		log( source.getName()+": "+trace, level );
	}
}
