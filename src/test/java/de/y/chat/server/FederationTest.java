/*
 * Runs a master server and two chat servers as separate Java processes from target/classes and
 * reaches them only through RMI. startJava launches each JVM with its output in a file under DIR
 * and keeps the Process, so stopAll can destroy every one. lookup retries until the name is bound.
 * The test checks that user names are unique across servers, that channels and messages are
 * shared, and that private messages cross servers. It also checks that the master drops the users
 * of a dead server, and that connecting fails once the master is gone.
 */
package de.y.chat.server;

import de.y.chat.Channel;
import de.y.chat.ChatServer;
import de.y.lang.BOOLEAN;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.rmi.Naming;
import java.rmi.Remote;
import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A master server and two chat servers, each in its own JVM as the README starts them.
 */
public class FederationTest
{
	private static Vector ivProcesses = new Vector();
	
	private static Process startJava(String log, String... args) throws Exception
	{
		Vector cmd = new Vector();
		cmd.addElement( System.getProperty("java.home")+"/bin/java" );
		// This well-known RMI property makes the stubs exported by the child JVM point to the
		// loopback address.
		cmd.addElement( "-Djava.rmi.server.hostname=127.0.0.1" );
		cmd.addElement( "-cp" );
		cmd.addElement( "target/classes" );
		for ( int i = 0; i < args.length; i++ ) cmd.addElement( args[i] );
		ProcessBuilder pb = new ProcessBuilder( cmd );
		pb.redirectErrorStream( true );
		pb.redirectOutput( new File(TestServer.DIR+log) );
		Process p = pb.start();
		ivProcesses.addElement( p );
		return p;
	}
	
	
	private static Remote lookup(String url) throws Exception
	{
		// Retries every 200 ms and rethrows on the 102nd failure, about 20 seconds in, so a slow
		// JVM start does not fail the test.
		for ( int i = 0; ; i++ )
		{
			try { return Naming.lookup( url ); }
			catch(Exception e) { if ( i > 100 ) throw e; }
			Thread.sleep( 200 );
		}
	}
	
	
	@BeforeClass
	public static void startAll() throws Exception
	{
		new File( TestServer.DIR ).mkdirs();
		startJava( "master.out", "-Djava.security.policy=conf/master.policy", "de.y.chat.server.MasterServerMain" );
		// The chat servers are started only in the test, after the master is bound.
		lookup( "//localhost:1295/YChatMaster" );
	}
	
	
	@AfterClass
	public static void stopAll()
	{
		for ( int i = 0; i < ivProcesses.size(); i++ ) ((Process)ivProcesses.elementAt(i)).destroy();
	}
	
	
	@Test
	public void usersOfTwoServersShareNamesChannelsAndMessages() throws Exception
	{
		startJava( "fed-a.out", "de.y.chat.server.ServerMain", TestServer.ini("FedA", 1381, "//localhost:1295/YChatMaster") );
		ChatServer a = (ChatServer)lookup( "//localhost:1381/FedA" );
		Process bProcess = startJava( "fed-b.out", "de.y.chat.server.ServerMain", TestServer.ini("FedB", 1382, "//localhost:1295/YChatMaster") );
		ChatServer b = (ChatServer)lookup( "//localhost:1382/FedB" );
		MasterServer master = (MasterServer)lookup( "//localhost:1295/YChatMaster" );
		
		TestUser alice = new TestUser( "alice", a );
		TestUser bob = new TestUser( "bob", b );
		assertTrue( a.connect(alice).getState() );
		// "ALICE" is refused on the other server while "alice" is connected, so names are compared
		// across servers regardless of case.
		assertFalse( b.connect(new TestUser("ALICE", b)).getState() );
		assertTrue( b.connect(bob).getState() );
		
		BOOLEAN joined = a.joinChannel( alice, "#fed", -1 );
		assertTrue( joined.toString(), joined.getState() );
		Channel ch = (Channel)joined.getObject();
		BOOLEAN joinedOnB = b.joinChannel( bob, "#fed", -1 );
		assertTrue( joinedOnB.toString(), joinedOnB.getState() );
		// Both servers must hand out an equal Channel for "#fed".
		assertEquals( ch, joinedOnB.getObject() );
		assertTrue( ch.dispatchMessage(alice, "hallo bob").getState() );
		assertTrue( ((Channel)joinedOnB.getObject()).dispatchMessage(bob, "hallo alice").getState() );
		assertTrue( bob.heard("<alice> hallo bob") );
		assertTrue( alice.heard("<bob> hallo alice") );
		
		assertTrue( a.sendPrivateMessage(alice, "bob", "psst").getState() );
		assertTrue( bob.heard("private alice psst") );
		
		assertTrue( master.containsUsername("bob").getState() );
		bProcess.destroy();
		// Waiting for the process to end lets the master's next answer reflect the dead server.
		bProcess.waitFor();
		assertFalse( master.containsUsername("bob").getState() );
		assertTrue( master.containsUsername("alice").getState() );
		
		// without an answer from the master, a name can't be checked, so nobody gets in
		Process masterProcess = (Process)ivProcesses.firstElement();
		// The master is the first element because startAll launched it before any chat server.
		masterProcess.destroy();
		masterProcess.waitFor();
		assertFalse( a.connect(new TestUser("carl", a)).getState() );
	}
}
