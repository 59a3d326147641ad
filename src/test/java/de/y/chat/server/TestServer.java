package de.y.chat.server;

import de.y.chat.ChatServer;
import de.y.util.PropertyFileHandler;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.rmi.Naming;
import java.util.Comparator;

/**
 * Starts the chat server of this test JVM once, through ServerMain, from a copy of conf/server.ini
 * with its own name, port and folders.
 */
class TestServer
{
	static final String DIR = "target/test-run/";
	
	private static ChatServer ivServer = null;
	
	static synchronized ChatServer start() throws Exception
	{
		if ( ivServer == null )
		{
			ServerMain.main( new String[] { ini("YChatTest", 1380, "//localhost:1399/YChatMaster") } );
			ivServer = (ChatServer)Naming.lookup( "//localhost:1380/YChatTest" );
		}
		return ivServer;
	}
	
	
	/**
	 * Writes DIR/name/server.ini, a copy of conf/server.ini, after emptying DIR/name.
	 * @return its path
	 */
	static String ini(String name, int port, String masterUrl) throws Exception
	{
		Path dir = Paths.get( DIR+name );
		if ( Files.exists(dir) )
			Files.walk(dir).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		Files.createDirectories( dir );
		Path ini = dir.resolve( "server.ini" );
		Files.copy( Paths.get("conf/server.ini"), ini, StandardCopyOption.REPLACE_EXISTING );
		PropertyFileHandler pfh = new PropertyFileHandler( ini.toString() );
		pfh.readFile();
		pfh.setString( "server.name", name );
		pfh.setInt( "server.port", port );
		pfh.setString( "server.url", "//localhost:"+port+"/"+name );
		pfh.setString( "master.url", masterUrl );
		pfh.setString( "channel.path", dir+"/channels" );
		pfh.setString( "log.server.path", dir+"/server.log" );
		pfh.setBoolean( "log.server.console", false );
		pfh.setString( "log.channel.path", dir+"/logs" );
		pfh.saveFile();
		return ini.toString();
	}
}
