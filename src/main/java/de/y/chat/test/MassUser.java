/*
 * Looks up a chat server over RMI and connects twenty test users to it, each then starting to
 * speak.
 */
package de.y.chat.test;

import de.y.chat.ChatServer;
import de.y.chat.server.SvUser;
import de.y.lang.BOOLEAN;

import java.rmi.Naming;

public class MassUser
{
  public static void main(String[] argv)
  {
		try
		{
			// The URL comes from the "server.url" system property, or else the local default.
			ChatServer server = (ChatServer)Naming.lookup(System.getProperty("server.url", "//localhost:1280/YChat2002"));
			if( server == null )
				{System.out.println("Server not found."); System.exit(-1);}
			System.out.println("Server="+server);
			
			SvUser u = null;

			for( int i=0; i<20; i++ )
			{
				final String name = "Java**"+Integer.toString(i);
				final String id = "ID/"+name;
				u = new SvUser(name, id);
				final BOOLEAN connected = server.connect(u, -1);
				System.out.println("connected="+connected);
				u.startSpeaking(server);
			};
		}
		catch( Exception e )
		{
			// Any failure aborts the loop, so later users never connect.
			e.printStackTrace();
			System.exit(-1);
		};
	};
};
