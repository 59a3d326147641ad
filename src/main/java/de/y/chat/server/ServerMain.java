/*
 * Starts the server and holds its shared configuration. main reads the ini file, then the error
 * file it names, sets up the logger, creates an RMI registry on server.port and binds a
 * DistributedServerImpl under server.url. The static getters and failure hand these to the rest of
 * the server, so they hold values only after main has read the files. Any startup exception prints
 * its trace and ends the process with status 1.
 */
package de.y.chat.server;

import de.y.chat.SvFailure;
import de.y.lang.BOOLEAN;
import de.y.util.Logger;
import de.y.util.PropertyFileHandler;

import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;

/**
 * Startet den Chat Server: liest die ini Datei (args[0], sonst conf/server.ini), die Fehlerdatei
 * und den Logger, erzeugt die Registry und bindet einen DistributedServerImpl.
 */
public class ServerMain
{
	private static PropertyFileHandler ivPFH = null;
	private static PropertyFileHandler ivPFHError = null;
	private static Logger ivLogger = Logger.getInstance(null,false);
	
	public static void main( String[] args )
	{
		try
		{
			String ini = args.length > 0 ? args[0] : "conf/server.ini";
			ivPFH = read( ini );
			// The error file's path comes from the ini file, so the ini file must be read first.
			ivPFHError = read( ivPFH.getString("error.file") );
			ivLogger = Logger.getInstance( ivPFH.getString("log.server.path"), ivPFH.getBoolean("log.server.console") );
			ivLogger.setLogLevel( ivPFH.getInt("log.server.level") );
			// The registry is created in this process before Naming.rebind, which needs a running
			// registry.
			LocateRegistry.createRegistry( ivPFH.getInt("server.port") );
			DistributedServerImpl server = new DistributedServerImpl();
			server.initialize();
			Naming.rebind( ivPFH.getString("server.url"), server );
			System.out.println( "Chat Server gebunden: "+ivPFH.getString("server.url") );
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.exit(1);
		}
	}
	
	
	private static PropertyFileHandler read( String file )
		throws SvException
	{
		PropertyFileHandler pfh = new PropertyFileHandler( file );
		if ( !pfh.readFile() ) throw new SvException( "Error: Can't read '"+file+"'" );
		return pfh;
	}
	
	
	public static Logger getLogger()
	{
		return ivLogger;
	}
	
	
	public static PropertyFileHandler getPropertyFileHandler()
	{
		return ivPFH;
	}
	
	
	public static PropertyFileHandler getPFHError()
	{
		return ivPFHError;
	}
	
	
	/**
	 * @return a refusal with the code and its text from the error file
	 */
	static BOOLEAN failure( String code )
	{
		return new BOOLEAN( false, new SvFailure(code, ivPFHError.getString(code)) );
	}
}
