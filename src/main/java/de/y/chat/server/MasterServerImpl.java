/*
 * Tracks DistributedServer instances and answers lookups across them. addServer and removeServer
 * maintain the list, while containsUsername, getChannel and getUser all go through ask, which
 * polls the servers in order and returns the first non-null answer. initialize must run before any
 * other call, as ivServers is null until then. A server that throws RemoteException during a
 * lookup is removed.
 */
package de.y.chat.server;

import de.y.lang.BOOLEAN;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * Der Master Server: kennt die angemeldeten DistributedServer und fragt sie der Reihe nach.
 * Ein Server, der nicht mehr antwortet, wird entfernt.
 */
public class MasterServerImpl extends UnicastRemoteObject implements MasterServer
{
	/**
	 * Selects which DistributedServer call ask makes.
	 */
	private static final int USERNAME = 0;
	private static final int CHANNEL  = 1;
	private static final int USER     = 2;
	
	private Vector ivServers = null;
	
	public MasterServerImpl() throws RemoteException
	{}
	
	
	public void initialize()
	{
		ivServers = new Vector();
	}
	
	
	public void addServer( DistributedServer server )
		throws RemoteException
	{
		System.out.println( "MasterServerImpl.addServer("+server.getName()+")" );
		// contains uses equals, so adding the same server twice keeps one entry.
		if ( !ivServers.contains(server) ) ivServers.addElement( server );
	}
	
	
	public void removeServer( DistributedServer server )
		throws RemoteException
	{
		ivServers.removeElement( server );
	}
	
	
	public BOOLEAN containsUsername( String username )
		throws RemoteException
	{
		return new BOOLEAN( ask(USERNAME, username) != null );
	}
	
	
	public BOOLEAN getChannel( String channelName )
		throws RemoteException
	{
		Object channel = ask( CHANNEL, channelName );
		return new BOOLEAN( channel != null, channel );
	}
	
	
	public BOOLEAN getUser( String userName )
		throws RemoteException
	{
		Object user = ask( USER, userName );
		return new BOOLEAN( user != null, user );
	}
	
	
	/**
	 * Asks each server in turn; a server that doesn't answer is dropped.
	 * @return the first answer, or null
	 */
	private Object ask( int what, String name )
	{
		// A copy is walked so that removing a failed server inside the loop cannot shift the
		// indices being iterated.
		Vector servers = (Vector)ivServers.clone();
		for ( int i = 0; i < servers.size(); i++ )
		{
			DistributedServer server = (DistributedServer)servers.elementAt(i);
			try
			{
				Object answer = what == CHANNEL ? server.getChannel(name)
				              : what == USER ? (Object)server.getTheUser(name)
				              : server.containsUsername(name) ? Boolean.TRUE : null;
				if ( answer != null ) return answer;
			}
			catch(RemoteException re)
			{
				System.out.println( "MasterServerImpl: server dropped, "+re );
				ivServers.removeElement( server );
			}
		}
		return null;
	}
}
