package de.y.chat.server;

import de.y.chat.ChatImpl;
import de.y.util.Logger;
import de.y.util.PropertyFileHandler;

import java.rmi.RemoteException;

/**
 * Holds the server settings read from the shared ini file, plus the shutdown time.
 */
public class ChatServerBaseImpl extends ChatImpl
{
	
	/**
	 * Shutdown time of this server; 0 if no shutdown was started.
	 */
	private transient long ivShutdown = 0;
	
	protected transient PropertyFileHandler ivPFH = null;
	protected transient Logger ivLogger = Logger.getInstance(null,false);
	protected transient String ivName = null;
	protected transient String ivComment = null;
	protected transient String ivPW = null;
	/**
	 * Stays -1 until load() reads server.user.limit.
	 */
	protected transient int ivUserLimit = -1;
	protected transient String ivAdminEMail = null;
	
	public ChatServerBaseImpl() throws RemoteException
	{}
	
	
	public void initialize()
		throws Exception
	{
		try
		{
			super.initialize();
			// set the ID for this class
			setID( getRawID()+"/Server/"+(new Long(System.currentTimeMillis())).toString() );
			// The shared logger and property handler must be in place before load(), which reads
			// from ivPFH.
			ivLogger = ServerMain.getLogger();
			ivPFH = ServerMain.getPropertyFileHandler();
			load();
			// server.name and server.comment are mandatory; initialization fails without them.
			if ( ivName == null || ivName.length()==0 )
				throw new SvException ( "Error: Didn't find the entry for 'server.name' in ini-file");
			if ( ivComment == null || ivComment.length()==0 )
				throw new SvException ( "Error: Didn't find the entry for 'server.comment' in ini-file");
		}
		catch(Exception e)
		{
			throw e;
		}	
	}
	
	
	//
	// setter and getter for the properties in ini - file
	//
	
	
	void setName ( String name )
	{
		// Null or empty names are ignored. Otherwise the whole ini file is rewritten.
		if ( name != null && name.length()>0 )
		{
			ivName = name;
			save();
		}
	}
	
	
	public String getName ()
		throws RemoteException
	{
		return ivName;
	}
	
	
	void setComment ( String comment )
	{
		if ( comment != null && comment.length()>0 )
		{
			ivComment = comment;
			save();
		}
	}
	
	
	public String getComment ()
		throws RemoteException
	{
		return ivComment;
	}
	
	
	void setPW ( String pw )
	{
		// Unlike name and comment, any value including null is accepted and saved.
		ivPW = pw;
		save();
	}
	
	
	String getPW ()
	{
		return ivPW;
	}
	
	
	void setUserLimit ( int userLimit )
	{
		ivUserLimit = userLimit;
		save();
	}
	
	
	int getUserLimit ()
	{
		return ivUserLimit;
	}
	
	
	void setEMailAddress( String eMailAddress )
	{
		// Only the in-memory value changes. It reaches the file with the next save().
		if ( eMailAddress != null && eMailAddress.length()>0 )
		{
			ivAdminEMail = eMailAddress;
		}
	}
	
	
	public String getEMailAddress()
		throws RemoteException
	{
		return ivAdminEMail;
	}


	//
	// Setter and getter for shutdown date
	//
	
	
	/**
	 * Sets the shutdown time for this server.
	 * @param shutdown shutdown time
	 * @see  getShutdown
	 * @see  isShutdown
	 */
	protected final void setShutdown( long shutdown )
	{
		ivShutdown = shutdown;
	}
	
	
	/**
	 * Returns the shutdown time of this server.
	 * @see setShutdown
	 * @see isShutdown
	 */
	protected final long getShutdown()
	{
		return ivShutdown;
	}
	

    /**
     * Returns true if shutdown procedure was started.
     * @see  setShutdown
     * @see  getShutdown
     */
    protected final boolean isShutdown()
    {
        // Any positive time means shutdown has started. 0 or a negative value means it has not.
        return ivShutdown>0;
    }

    
	protected void load()
	{
		ivName = ivPFH.getString("server.name");
		ivComment = ivPFH.getString("server.comment");
		ivPW = ivPFH.getString("server.pw") ;
		ivUserLimit = ivPFH.getInt("server.user.limit");
		ivAdminEMail = ivPFH.getString("server.admin.email");
	}
	
	
	protected void save()
	{
		ivPFH.setString("server.name",ivName);
		ivPFH.setString("server.comment",ivComment);
		ivPFH.setString("server.pw",ivPW);
		ivPFH.setInt("server.user.limit",ivUserLimit);
		ivPFH.setString("server.admin.email",ivAdminEMail);
		// Each setter that calls save() rewrites every server.* entry and the file.
		ivPFH.saveFile();
	}
	
	
	public String toString()
	{
		return getClass().getName()+"[name="+ivName+",comment="+ivComment+",password="+ivPW+",userlimit="+ivUserLimit+",adminEMail="+ivAdminEMail+"]";
	}

}
