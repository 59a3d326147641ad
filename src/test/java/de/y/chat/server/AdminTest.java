/*
 * Sends admin commands through the RMI stub of a fresh server built in this JVM and checks their
 * effects. Setting commands must show up in the YChatTest ini that TestServer wrote. A shutdown
 * must warn a user of the shared test server and refuse later connections. Unknown commands and
 * bad numbers must be refused with their codes.
 */
package de.y.chat.server;

import de.y.chat.AdminableServer;
import de.y.chat.ChatServer;
import de.y.lang.BOOLEAN;
import de.y.util.PropertyFileHandler;

import org.junit.BeforeClass;
import org.junit.Test;

import java.rmi.server.RemoteObject;

import static de.y.chat.server.UserTest.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdminTest
{
	private static ChatServer ivServer = null;
	
	@BeforeClass
	public static void start() throws Exception
	{
		ivServer = TestServer.start();
	}
	
	
	/**
	 * @return a second server of this JVM, built as ServerMain builds one, seen through RMI
	 */
	private static AdminableServer server() throws Exception
	{
		// initialize runs on a new DistributedServerImpl. toStub then routes every call through
		// RMI, the way a remote administrator reaches the server.
		DistributedServerImpl impl = new DistributedServerImpl();
		impl.initialize();
		return (AdminableServer)RemoteObject.toStub( impl );
	}
	
	
	@Test
	public void settingCommandsReachTheIniFile() throws Exception
	{
		AdminableServer server = server();
		String ini = TestServer.DIR+"YChatTest/server.ini";
		// Two spaces separate the command from its value, yet the name must come out as "Neuer
		// Name". The result object's text must also carry that name.
		BOOLEAN ret = server.adminCommand( "name  Neuer Name" );
		assertTrue( ret.getState() );
		assertEquals( "Neuer Name", server.getName() );
		assertTrue( ret.getObject().toString().indexOf("[name=Neuer Name,") > -1 );
		assertTrue( server.adminCommand("comment Ein Kommentar").getState() );
		assertTrue( server.adminCommand("pw geheim").getState() );
		assertTrue( server.adminCommand("email admin@example.org").getState() );
		assertTrue( server.adminCommand("userlimit 7").getState() );
		// A second reader of the ini file sees only what the commands actually saved.
		PropertyFileHandler pfh = new PropertyFileHandler( ini );
		pfh.readFile();
		assertEquals( "Neuer Name", pfh.getString("server.name") );
		assertEquals( "Ein Kommentar", pfh.getString("server.comment") );
		assertEquals( "geheim", pfh.getString("server.pw") );
		assertEquals( "admin@example.org", pfh.getString("server.admin.email") );
		assertEquals( 7, pfh.getInt("server.user.limit") );
		// pw without a value must store an empty value. pfh is read again because it still holds
		// the lines of its first read.
		assertTrue( server.adminCommand("pw").getState() );
		assertTrue( server.adminCommand("userlimit -1").getState() );
		pfh.readFile();
		assertEquals( "", pfh.getString("server.pw") );
		assertEquals( -1, pfh.getInt("server.user.limit") );
		// With the limit back at -1 and no password left, a plain connect must succeed again.
		assertTrue( server.connect(new TestUser("admina", server)).getState() );
	}
	
	
	@Test
	public void shutdownTellsTheUsersAndRefusesNewConnections() throws Exception
	{
		TestUser known = new TestUser( "bertram", ivServer );
		assertTrue( ivServer.connect(known).getState() );
		AdminableServer server = server();
		assertTrue( server.adminCommand("shutdown 3600").getState() );
		// TestUser records server messages with a "server " prefix, so this checks for the
		// shutdown notice.
		assertTrue( known.heard("server The server shuts down in 3600 seconds.") );
		assertRefused( "CHE-100", server.connect(new TestUser("conrad", server)) );
	}
	
	
	@Test
	public void unknownCommandsAndBadNumbersAreRefused() throws Exception
	{
		AdminableServer server = server();
		assertRefused( "CHE-900", server.adminCommand("reboot now") );
		assertRefused( "CHE-901", server.adminCommand("userlimit viele") );
		// A shutdown without a number gets the same code as a limit that is no number.
		assertRefused( "CHE-901", server.adminCommand("shutdown") );
		assertTrue( server.connect(new TestUser("detlef", server)).getState() );
	}
}
