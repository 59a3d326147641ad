package de.y.chat.server;

import de.y.chat.AdminableServer;
import de.y.chat.User;
import de.y.lang.BOOLEAN;

import java.rmi.RemoteException;
import java.util.Enumeration;

/**
 * ChatServer, dessen Einstellungen sich per adminCommand &auml;ndern lassen und der sich
 * herunterfahren l&auml;sst.
 */
public class AdminableServerImpl extends ChatServerImpl implements AdminableServer
{
	public AdminableServerImpl() throws RemoteException
	{}
	
	
	/**
	 * @param command a keyword and an argument: name, comment, pw (none = no password), userlimit,
	 * email, or shutdown N (seconds)
	 * @return true with the server's settings, or false with an SvFailure
	 */
	public BOOLEAN adminCommand(String command)
		throws RemoteException
	{
		ivLogger.log("AdminableServerImpl.adminCommand("+command+")", 3);
		String cmd = command.trim();
		String arg = "";
		if ( cmd.indexOf(' ') > -1 )
		{
			arg = cmd.substring(cmd.indexOf(' ')+1).trim();
			cmd = cmd.substring(0, cmd.indexOf(' '));
		}
		try
		{
			if ( cmd.equalsIgnoreCase("name") ) setName(arg);
			else if ( cmd.equalsIgnoreCase("comment") ) setComment(arg);
			else if ( cmd.equalsIgnoreCase("pw") ) setPW( arg.length()==0 ? null : arg );
			else if ( cmd.equalsIgnoreCase("userlimit") ) setUserLimit( Integer.parseInt(arg) );
			else if ( cmd.equalsIgnoreCase("email") ) setEMailAddress(arg);
			else if ( cmd.equalsIgnoreCase("shutdown") ) shutdown( Long.parseLong(arg) );
			else return ServerMain.failure("CHE-900");
		}
		catch(NumberFormatException nfe)
		{
			return ServerMain.failure("CHE-901");
		}
		return new BOOLEAN( true, toString() );
	}
	
	
	/**
	 * From now on connect refuses; every user is told, and the process ends after the given time.
	 */
	private void shutdown(final long seconds)
	{
		setShutdown( System.currentTimeMillis()+seconds*1000 );
		for ( Enumeration e = UserVerwalter.getInstance().getUsers(); e.hasMoreElements(); )
		{
			User u = (User)e.nextElement();
			try { u.svMessage( "The server shuts down in "+seconds+" seconds." ); }
			catch(RemoteException re) { ivLogger.log( re, getClass(), 6 ); }
		}
		Thread exit = new Thread()
		{
			public void run()
			{
				try { Thread.sleep( seconds*1000 ); }
				catch(InterruptedException ie) {}
				System.exit(0);
			}
		};
		exit.setDaemon( true );
		exit.start();
	}
}
