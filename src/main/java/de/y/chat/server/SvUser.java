/*
 * Server-side User exported as a remote object. Most of its methods return fixed values or values
 * built from the name. The channelUpdate method prints incoming message events. The startSpeaking
 * method joins the channel "#ch-test" and, on success, sends five numbered messages fifteen
 * seconds apart on the calling thread.
 */
package de.y.chat.server;

import de.y.chat.Channel;
import de.y.chat.ChatConstants;
import de.y.chat.ChatServer;
import de.y.chat.User;
import de.y.chat.event.ChannelEvent;
import de.y.lang.BOOLEAN;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class SvUser
    extends UnicastRemoteObject
    implements User
{
    String name = null;
    /**
     * Default used by the constructors that take no userID.
     */
    String userID = "SvUser/0000";
    
    public SvUser() throws RemoteException {
    }
    
    public SvUser(String name) throws RemoteException {
	this.name = name;
	// The e-mail address is built from the name, then "@", then the name again, then ".com".
	this.ivEMail = name+"@"+name+".com";
    }
    
    public SvUser(String name, String userID) throws RemoteException {
	this.name   = name;
	this.userID = userID;
	this.ivEMail = name+"@"+name+".com";
    }
    
    public boolean isAlive() throws RemoteException {
	return true;
    }
    
    public String getID() throws RemoteException {
	// A fixed prefix followed by the current name, so renaming changes the ID.
	return "111/222/666/9999/"+name;
    }
    
    public ChatServer getServer() throws RemoteException {
	return null;
    }
    
    public void setName(String name) throws RemoteException {
	this.name = name;
    }
    
    public String getName() throws RemoteException {
	return name;
    }
    
    public String getRealName() throws RemoteException {
	return "RealName: "+name;
    }
    
    public void svMessage(String name) throws RemoteException {
    }
    
    public void setUsers(String[] uiUserNames) throws RemoteException {
    }
    
    public String getUserID() throws RemoteException {
	return userID;
    }
    
    public void channelUpdate(ChannelEvent e) throws RemoteException {
	// Only message events are printed; every other event type is ignored.
	if ( e.getTyp() == ChatConstants.EVENT_MESSAGE ) {
	    System.out.println("message on Client "+
			       name+": "+e.getMessage());
	}
    }
    
    public String toString() {
	return this.getClass().getName()+
	    "[name="+name+",userID="+userID+"]";
    }
    
    public int channelCount() throws RemoteException {
	return 0;
    }
    
    public String[] getChannelNames() throws RemoteException {
	return new String[0];
    }
    
    /**
     * Resolves the host running this object's JVM, not a remote client. Returns null if the lookup
     * fails.
     */
    public final InetAddress getInetAddress()
	throws RemoteException
    {
	InetAddress address = null;
	try {
	    address = InetAddress.getLocalHost();
	}
	catch (UnknownHostException uhe) { uhe.printStackTrace(); }
	
	return address;
    }
    
    public int[] getVersion()
	throws RemoteException
    {
	return new int[] {1,0,1};
    }
    
    private String ivEMail = null;
    
    public String getEMailAddress()
	throws RemoteException
    {
	return ivEMail;
    }
    
    public void setEMailAddress(String eMail) {
	ivEMail = eMail;
    }
    
    public void startSpeaking(ChatServer s) {
	Channel    c      = null;
	
	try {
	    // The channel is taken from the result only when its state is true. A failed join or an
	    // exception leaves c null, and no messages are sent.
	    BOOLEAN ret = s.joinChannel(this, "#ch-test", 0);
	    if ( ret.getState() )
		c = (Channel) ret.getObject();
	}
	catch (Exception e) { e.printStackTrace(); }
	
	if ( c != null ) {
	    // Messages 0 to 4, each preceded by a 15000 ms sleep, so the loop blocks the caller for at
	    // least 75 seconds.
	    for (int i=0; i < 5; i++) {
		try {
		    Thread.sleep(15 * 1000);
		}
		catch (Exception e) { }
		try {
		    c.dispatchMessage(this, "my message no."+i);
		}
		catch (Exception e) { e.printStackTrace(); }
	    }
	}
    }
    
    public void privateMessage(String from, long when, String message)
	throws RemoteException
    {
    }
}
