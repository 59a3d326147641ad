package de.y.chat;

import de.y.lang.BOOLEAN;

import java.rmi.RemoteException;

/**
 * ChatServer, der sich per Kommando verwalten l&auml;sst.
 */
public interface AdminableServer extends ChatServer
{
	/**
	 * @param command a keyword and an argument, e.g. "userlimit 50"
	 */
	public BOOLEAN adminCommand( String command )
		throws RemoteException;
}
