package de.y.chat.server;

import de.y.lang.BOOLEAN;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote Schnittstelle des Master Servers, bei dem sich die DistributedServer anmelden und der
 * Benutzer und Channels im ganzen Verbund findet.
 */
public interface MasterServer extends Remote
{
	public void addServer( DistributedServer server )
		throws RemoteException;
	
	public void removeServer( DistributedServer server )
		throws RemoteException;
	
	/** @return true, if any server holds the name */
	public BOOLEAN containsUsername( String username )
		throws RemoteException;
	
	/** @return true with the first server's SvChannel of that name */
	public BOOLEAN getChannel( String channelName )
		throws RemoteException;
	
	/** @return true with the User from the server that knows him */
	public BOOLEAN getUser( String userName )
		throws RemoteException;
}
