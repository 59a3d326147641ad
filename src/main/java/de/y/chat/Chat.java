package de.y.chat;

import java.net.InetAddress;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Gemeinsame Remote Schnittstelle aller Chat Objekte (Server, Channel, User).
 */
public interface Chat extends Remote
{
	public String getID()
		throws RemoteException;
	
	public InetAddress getInetAddress()
		throws RemoteException;
	
	/** @return major, minor, build */
	public int[] getVersion()
		throws RemoteException;
	
	public boolean isAlive()
		throws RemoteException;
	
	public String getEMailAddress()
		throws RemoteException;
}
