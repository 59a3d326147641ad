/*
 * Tests connecting, renaming, private messages, user info and disconnecting on the shared test
 * server. It also tests each refusal branch of connect on a second server instance whose fields
 * the test sets directly.
 */
package de.y.chat.server;

import de.y.chat.Channel;
import de.y.chat.ChatServer;
import de.y.lang.BOOLEAN;

import org.junit.BeforeClass;
import org.junit.Test;

import java.rmi.server.RemoteObject;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserTest
{
	private static ChatServer ivServer = null;
	
	@BeforeClass
	public static void start() throws Exception
	{
		ivServer = TestServer.start();
	}
	
	
	/**
	 * Shared with the other test classes. It needs a false state and an object whose text starts
	 * with the code, a colon and a space; String.valueOf turns a null object into an assertion
	 * failure instead of an exception.
	 */
	static void assertRefused(String code, BOOLEAN ret)
	{
		assertFalse( ret.toString(), ret.getState() );
		assertTrue( ret.toString(), String.valueOf(ret.getObject()).startsWith(code+": ") );
	}
	
	
	@Test
	public void connectRenameTalkPrivatelyGetInfoAndDisconnect() throws Exception
	{
		TestUser anna = new TestUser( "anna", ivServer );
		TestUser ben = new TestUser( "ben", ivServer );
		assertTrue( ivServer.connect(anna).getState() );
		assertTrue( ivServer.connect(ben, -1).getState() );
		BOOLEAN joined = ivServer.joinChannel( ben, "#users", -1 );
		assertTrue( joined.toString(), joined.getState() );
		// TestUser's getChannelNames answers from this vector, and only the test fills it. The
		// user info below expects "#users" at index 7.
		ben.ivChannels.addElement( "#users" );
		
		BOOLEAN renamed = ivServer.renameUser( ben, "benjamin" );
		// Compared through toString, because BOOLEAN does not override equals.
		assertEquals( new BOOLEAN(true, "benjamin").toString(), renamed.toString() );
		// The server only returns the new name, so the test renames its own user object to match.
		ben.setName( "benjamin" );
		assertArrayEquals( new String[] {"@benjamin"}, ((Channel)joined.getObject()).getUINames() );
		assertTrue( ben.heard("ben is now known as benjamin") );
		
		// The upper-case target still reaches the user, so private messages ignore case.
		assertTrue( ivServer.sendPrivateMessage(anna, "BENJAMIN", "hallo").getState() );
		assertTrue( ben.heard("private anna hallo") );
		
		BOOLEAN info = ivServer.getUserinfo( anna, "benjamin" );
		assertTrue( info.toString(), info.getState() );
		Object[] data = (Object[])info.getObject();
		assertEquals( Arrays.asList("YChatTest", "YChat Server", "benjamin", "ben@ben.com", "RealName: benjamin"),
		              Arrays.asList(data).subList(0, 5) );
		assertArrayEquals( new String[] {"#users"}, (String[])data[7] );
		
		assertTrue( ivServer.disconnect(ben).getState() );
		// After disconnect the user is unknown (CHE-810), and the channel is empty.
		assertRefused( "CHE-810", ivServer.getUserinfo(anna, "benjamin") );
		assertEquals( 0, ((Channel)joined.getObject()).getUINames().length );
		assertTrue( ivServer.disconnect(anna).getState() );
	}
	
	
	@Test
	public void connectRefusesEachBranch() throws Exception
	{
		DistributedServerImpl impl = new DistributedServerImpl();
		impl.initialize();
		ChatServer server = (ChatServer)RemoteObject.toStub( impl );
		assertTrue( server.connect(new TestUser("carla", server)).getState() );
		
		// Sets the limit one below the current count, so the next connect is over it. For example,
		// 5 users give a limit of 4 and CHE-101. Setting -1 lifts the limit again.
		impl.ivUserLimit = UserVerwalter.getInstance().countUser()-1;
		assertRefused( "CHE-101", server.connect(new TestUser("dora", server)) );
		impl.ivUserLimit = -1;
		
		impl.ivPW = "geheim";
		// A hash of 0 gets CHE-102; the hashCode of the set password admits.
		assertRefused( "CHE-102", server.connect(new TestUser("dora", server), 0) );
		assertTrue( server.connect(new TestUser("dora", server), "geheim".hashCode()).getState() );
		impl.ivPW = null;
		
		// The client reports version 1,0,0 while the server reports 1,0,1, and is refused with
		// CHE-103.
		TestUser old = new TestUser( "emil", server )
		{
			public int[] getVersion() { return new int[] {1,0,0}; }
		};
		assertRefused( "CHE-103", server.connect(old) );
		TestUser anonymous = new TestUser( "emil", server );
		// An email address of a single blank gets CHE-104.
		anonymous.setEMailAddress( " " );
		assertRefused( "CHE-104", server.connect(anonymous) );
		assertRefused( "CHE-230", server.connect(new TestUser("CARLA", server)) );
		// The refused connects must leave no trace of the name in UserVerwalter.
		assertFalse( UserVerwalter.getInstance().containsUsername("emil") );
	}
	
	
	@Test
	public void userCommandsRefuseUnknownAndTakenNames() throws Exception
	{
		TestUser fritz = new TestUser( "fritz", ivServer );
		TestUser gerda = new TestUser( "gerda", ivServer );
		// Before connecting, user commands get CHE-041.
		assertRefused( "CHE-041", ivServer.sendPrivateMessage(fritz, "gerda", "hi") );
		assertRefused( "CHE-041", ivServer.joinChannel(fritz, "#users", -1) );
		assertTrue( ivServer.connect(fritz).getState() );
		assertTrue( ivServer.connect(gerda).getState() );
		assertRefused( "CHE-230", ivServer.renameUser(fritz, "Gerda") );
		assertRefused( "CHE-790", ivServer.sendPrivateMessage(fritz, "nobody", "hi") );
		assertRefused( "CHE-810", ivServer.getUserinfo(fritz, "nobody") );
		assertTrue( UserVerwalter.getInstance().containsUsername("fritz") );
	}
}
