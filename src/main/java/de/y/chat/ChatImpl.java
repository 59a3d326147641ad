package de.y.chat;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Basis aller Chat Objekte des Servers: ID, Adresse und Version.
 */
abstract public class ChatImpl extends UnicastRemoteObject implements Chat
{
	/** the server's version: major, minor, build */
	private static final int[] VERSION = { 1, 0, 1 };
	
	private transient String ivID = null;
	private transient InetAddress ivInetAddress = null;
	
	public ChatImpl() throws RemoteException
	{}
	
	
	public void initialize()
		throws Exception
	{
		ivInetAddress = InetAddress.getLocalHost();
	}
	
	
	/**
	 * @return this host's part of an ID
	 */
	protected String getRawID()
	{
		return ivInetAddress.getHostAddress();
	}
	
	
	protected void setID( String id )
	{
		ivID = id;
	}
	
	
	public String getID()
		throws RemoteException
	{
		return ivID;
	}
	
	
	public InetAddress getInetAddress()
		throws RemoteException
	{
		return ivInetAddress;
	}
	
	
	public int[] getVersion()
		throws RemoteException
	{
		return VERSION.clone();
	}
	
	
	public boolean isAlive()
		throws RemoteException
	{
		return true;
	}
}
