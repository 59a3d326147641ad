/*
 * Starts the shared test server through TestServer and checks, over RMI, that its name, comment,
 * admin address and version match the prepared ini.
 */
package de.y.chat.server;

import de.y.chat.ChatServer;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ServerMainTest
{
	@Test
	public void startsFromItsIniAndIsBoundInTheRegistry() throws Exception
	{
		ChatServer server = TestServer.start();
		assertEquals( "YChatTest", server.getName() );
		assertEquals( "YChat Server", server.getComment() );
		assertEquals( "admin@localhost", server.getEMailAddress() );
		assertArrayEquals( new int[] {1,0,1}, server.getVersion() );
	}
}
