/*
 * Keeps the server-side state of one chat channel: its name, topic with author and time, invite
 * flag and password, the moderate and secret flags, creation time, and the users currently inside
 * it. initialize(name) must run first. It sets the ID and the per-channel logger, and it sets the
 * property file handler whose path is built from the channel name. load() then fills the fields
 * from that *.ch file, creating the file when absent, and save() writes them back. Members sit in
 * two Hashtables kept in step, one from User to ChannelUser and one the other way, and
 * addChannelUser and removeChannelUser update both. The channel commands themselves are abstract
 * and left to subclasses.
 */
package de.y.chat.server;

import de.y.chat.Channel;
import de.y.chat.ChatConstants;
import de.y.chat.ChatImpl;
import de.y.chat.Privileg;
import de.y.chat.User;
import de.y.lang.BOOLEAN;
import de.y.lang.StringUtility;
import de.y.util.Logger;
import de.y.util.PropertyException;
import de.y.util.PropertyFileHandler;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Abstract, so only a subclass that implements the channel commands declared at the end can be
 * instantiated.
 */
abstract public class ChannelBaseImpl extends ChatImpl implements Privileg, Channel, SvChannel, ChatConstants
{
	/**
	 * All users (ChannelUser objects) which are in this channel.
	 */
	private transient Hashtable ivChannelUsers = new Hashtable();
	
	/**
	 * Same as ivChannelUsers, but with reverse key-value combination.
	 * @see ivChannelUsers
	 */
	private transient Hashtable ivUsers = new Hashtable();
	
	/**
	 * Starts as a logger with no file and no console output, so logging before setLogger runs
	 * still has a target.
	 */
	protected transient Logger ivLogger = Logger.getInstance(null,false);
	/**
	 * Stays null until initialize calls setPFH, so load and save must not be called before
	 * initialize.
	 */
	protected transient PropertyFileHandler ivPFH = null;
	
	protected transient String ivName = null;
	protected transient String ivTopic = "";
	protected transient String ivTopicSetBy = "";
	protected transient long   ivTopicSetOn = 0;
	protected transient boolean ivInvite = false;
	protected transient String ivInvitePW = null;
	protected transient boolean ivModerate = false;
	// true, if channel is secret
	protected transient boolean ivSecret = false;
	protected transient long ivCreated = 0;
	
	/**
	 * Section header under which load writes every entry when it creates a new channel file.
	 */
	private static final String CH_HEADER_GENERAL = "[General]";
	private static final String CH_NAME           = "name";
	private static final String CH_CREATED       = "created";	
	private static final String CH_INVITE         = "invite.value";
	private static final String CH_INVITE_PW      = "invite.pw";
	private static final String CH_TOPIC_VALUE    = "topic.value";
	private static final String CH_TOPIC_SET_BY   = "topic.setby";
	private static final String CH_TOPIC_SET_ON   = "topic.seton";
	private static final String CH_MODERATE       = "moderate";
	// true if channel is secret
	private static final String CH_SECRET         = "secret";
	private static final String CH_ID             = "id";
	
	
	public ChannelBaseImpl() throws RemoteException
	{}
	
	
	/**
	 * The order matters: ivName is assigned before setLogger and setPFH because both build their
	 * file names from it. The ID gets the current time appended, so a channel created at
	 * millisecond 1000 gets rawID + "/Channel/1000", unless load later replaces it with a stored
	 * ID.
	 */
	public void initialize(String name) throws Exception
	{
    	if ( name == null || name.length()==0 )
    		throw new IllegalArgumentException("name shouldn't be null");
		
		super.initialize();
		// set the ID for this class
		setID( getRawID()+"/Channel/"+(new Long(System.currentTimeMillis())).toString() );
		ivName = name;
		setLogger(ServerMain.getPropertyFileHandler().getString("log.channel.path"),
                  ServerMain.getPropertyFileHandler().getBoolean("log.channel.console"));
		String chPath = ServerMain.getPropertyFileHandler().getString("channel.path");
		setPFH(chPath);
	}
	
	
	/**
	 * Resolves the log directory and gives each channel its own "<name>.log" there. A null or
	 * empty logfile leaves file null, so the logger writes no file and only the console flag
	 * applies.
	 */
	protected void setLogger(String logfile, boolean logConsole)
	{
		String orgLogfile = logfile;
		String file = null;
		if ( logfile == null || logfile.length()==0 ) logfile = null;
		else
		{
			// Backslashes are normalised to slashes and a trailing slash is dropped before the
			// name is appended. For example, "logs\\" becomes "logs" and then user.dir +
			// "/logs/<name>.log".
			logfile = logfile.replace('\\','/');
			if ( logfile.endsWith("/") ) logfile = logfile.substring(0,logfile.length()-1);
			// A path without a colon counts as relative and is placed under the working directory.
			if ( logfile.indexOf(":") == -1 )
			{
				// relative path
				if ( logfile.startsWith("/") ) logfile = logfile.substring(1,logfile.length());
				file = childPath(System.getProperty("user.dir")+"/"+logfile, ivName+".log");
			}
			else
			{
				// absolute path
				file = childPath(logfile, ivName+".log");
			}		
		}
		// The log level comes from "log.channel.level" in the server's property file, so every
		// channel logs at the same level.
		ivLogger = Logger.getInstance(file,logConsole);
		ivLogger.setLogLevel( ServerMain.getPropertyFileHandler().getInt("log.channel.level") );
		ivLogger.log ( "setLogger("+orgLogfile+","+logConsole+")", 6 );
		ivLogger.log ( "Logfile befindet sich in '"+file+"'", 6 );
	}

	
	private void setPFH(String pfh)
	{
		// Only the first call has any effect; once a handler exists, later calls keep the old
		// file.
		if ( ivPFH == null )
		{
			// With no configured path, channel files go to a "channels" folder under the working
			// directory.
			if ( pfh == null || pfh.length()==0 )
			{
				ivPFH = new PropertyFileHandler(childPath(System.getProperty("user.dir")+"/channels", ivName+".ch"));
			}
			else
			{
				pfh = pfh.replace('\\','/');
				if ( pfh.startsWith("/") ) pfh = pfh.substring(1,pfh.length());
				if ( pfh.endsWith("/") ) pfh = pfh.substring(0,pfh.length()-1);
				if ( pfh.indexOf(":") == -1 )
				{
					// relative path
					ivPFH = new PropertyFileHandler(childPath(System.getProperty("user.dir")+"/"+pfh, ivName+".ch"));
				}
				else
				{
					// absolute path
					ivPFH = new PropertyFileHandler(childPath(pfh, ivName+".ch"));
				}		
			}
		}
	}
	
	
	/**
	 * Returns dir+"/"+fileName, provided that the file lies directly in dir.
	 */
	private static String childPath(String dir, String fileName)
	{
		// Both paths are made canonical, so a name such as "../x" or "a/b" resolves outside dir or
		// one level deeper, fails the parent check and throws IllegalArgumentException. An
		// IOException during resolution is reported the same way.
		try
		{
			File base = new File(dir).getCanonicalFile();
			File child = new File(base, fileName).getCanonicalFile();
			if ( !base.equals(child.getParentFile()) )
				throw new IllegalArgumentException("invalid channel name: "+fileName);
		}
		catch(IOException ioe)
		{
			throw new IllegalArgumentException("invalid channel name: "+fileName);
		}
		// The returned string is built from the unresolved dir, not from the canonical file used
		// only for the check.
		return dir+"/"+fileName;
	}
	
	
	protected void setName ( String name )
	{
		ivName = name;
	}
	
	
	public String getName ()
		throws RemoteException
	{
		return ivName;
	}
	
	
	protected void setTopic ( String topic, String setBy, long setOn )
	{
		ivTopic      = topic;
		ivTopicSetBy = setBy;
		ivTopicSetOn = setOn;
	}
	
	
	public String getTopic ()
		throws RemoteException
	{
		return ivTopic;
	}
	
	
	public String getTopicSetBy ()
		throws RemoteException
	{
		return ivTopicSetBy;
	}
	
	
	public long getTopicSetOn ()
		throws RemoteException
	{
		return ivTopicSetOn;
	}
	
	
	protected void setInvite ( boolean invite, String pw )
	{
		// Invite mode is switched on only together with a non-empty password. setInvite(true, "")
		// or setInvite(true, null) clears both flag and password instead.
		if ( invite && pw != null && pw.length() > 0 )
		{
			ivInvite = invite;
			ivInvitePW = pw;
		}
		else
		{
			ivInvite = false;
			ivInvitePW = null;
		}
	}
	
	
	public boolean getInvite ()
		throws RemoteException
	{
		return ivInvite;
	}
	
	
	private String getInvitePW ()
	{
		return ivInvitePW;
	}
	
	
	protected void setModerate ( boolean moderate )
	{
		ivModerate = moderate;
	}
	
	
	public boolean getModerate ()
		throws RemoteException
	{
		return ivModerate;
	}
	
	
	protected void setSecret ( boolean secret )
	{
		ivSecret = secret;
	}
	
	
	public boolean isSecret ()
		throws RemoteException
	{
		return ivSecret;
	}
	
	
	protected void setCreated ( long created )
	{
		ivCreated = created;
	}
	
	
	public long getCreated ()
		throws RemoteException
	{
		return ivCreated;
	}
	
	
	/**
	 * Channels carry no e-mail address, so callers always get null here.
	 */
	public String getEMailAddress()
		throws RemoteException
	{
		return null;
	}

	
	
	/**
	 * Refuses only a user who is already a member; a null user is not found by
	 * containsChannelUser, so it passes this test.
	 */
	protected boolean canAddChannelUser ( User u )
	{
		if ( containsChannelUser(u) ) return false;
		return true;
	}
	
	
	/**
	 * @return true, if user was added to the channel. Otherwise false.
	 */
	protected boolean addChannelUser ( User u )
	{
		// Returns false for a user already present, and also when reading the user's name throws
		// RemoteException. That exception is logged at level 6.
		boolean ret = false;
		if ( containsChannelUser(u) == false )
		{
			try
			{
				// The name is read before either map is touched, so a failing remote call leaves
				// both maps unchanged.
				ChannelUser cu = new ChannelUser( u.getName() );
				ivChannelUsers.put ( u, cu );
				// Keeps the reverse map in step so getUser can go from a ChannelUser back to its
				// User.
				addUser ( cu, u );
				ret = true;
			}
			catch(RemoteException re) { ivLogger.log(re,getClass(),6); }
		}
		return ret;
	}
	
	
	protected ChannelUser removeChannelUser ( User u )
	{
		// The reverse entry is removed only when a forward entry existed. An unknown user returns
		// null and changes nothing.
		ChannelUser cu = (ChannelUser)ivChannelUsers.remove(u);
		if ( cu != null ) removeUser ( cu );
		return cu;
	}
	
	
	protected boolean containsChannelUser ( User u )
	{
	    if ( u==null ) return false;
	    
		return ivChannelUsers.containsKey(u);
	}
	
	
	protected ChannelUser getChannelUser ( User u )
	{
		if ( u  == null ) return null;
		return (ChannelUser)ivChannelUsers.get(u);
	}
	
	
	/**
	 * Do not return instance of User (without ChannelUser properties)
	 */
	protected ChannelUser getChannelUser ( String name )
	{
		// Linear scan comparing names case-insensitively, so "Bob" finds a member named "bob".
		// With duplicates, the first one in Hashtable order wins.
		if ( name==null || name.length()==0 ) return null;
		
		ChannelUser cu = null;
		for (Enumeration enumeration = ivChannelUsers.elements(); enumeration.hasMoreElements(); )
		{
			cu = (ChannelUser)enumeration.nextElement();
			if ( cu.getName().compareToIgnoreCase(name) == 0 )
			{
				return cu;
			}
		}
		return null;
	}
	
	
	protected ChannelUser[] getChannelUsers()
	{
		ChannelUser[] users = null;
		// An empty channel yields a zero-length array, never null. The element order follows the
		// Hashtable and is not stable.
		if ( ivChannelUsers.size() > 0 )
		{
			users = new ChannelUser[ivChannelUsers.size()];
			int index = 0;
			for ( Enumeration enumeration = ivChannelUsers.elements(); enumeration.hasMoreElements(); )
				users[index++] = (ChannelUser)enumeration.nextElement();
		}
		else users = new ChannelUser[0];
		return users;
	}
	
	
	protected int countChannelUsers()
	{
		return ivChannelUsers.size();
	}
	
	
	/**
	 * @param   privileg  minimum privileg
	 * @return  number of all users whichs privileg is equal or higher than 'privileg' 
	 */
	protected int count(int privileg)
	{
		int count = 0;
		// Counts levels at or above the threshold. With members at levels 1, 3 and 5, count(3)
		// returns 2.
		for (Enumeration enumeration = ivChannelUsers.elements(); enumeration.hasMoreElements(); )
		{
			ChannelUser cu = (ChannelUser)enumeration.nextElement();
			if ( cu.getLevel() >= privileg ) { count++; }	
		}
		return count;
	}
	
	
	/**
	 * Debug output of the forward map straight to standard output, bypassing ivLogger.
	 */
	void showChannelUsers()
	{
		System.out.println("--------showChannelUsers---------");
		for (Enumeration enumeration = ivChannelUsers.keys(); enumeration.hasMoreElements(); )
		{
			User key = (User)enumeration.nextElement();
			System.out.println("key="+key);
			ChannelUser cu = (ChannelUser)ivChannelUsers.get(key);
			System.out.println("value="+cu);	
		}
		System.out.println("---------------------------------");
	}
	
	
	private void addUser ( ChannelUser cu, User u )
	{
		ivUsers.put ( cu, u );
	}
	
	
	private User removeUser ( ChannelUser cu )
	{
		return (User)ivUsers.remove(cu);
	}
	
	
	private boolean containsUser ( ChannelUser cu )
	{
		return ivUsers.containsKey(cu);
	}
	
	
	protected User getUser ( ChannelUser u )
	{
		if ( u  == null ) return null;
		return (User)ivUsers.get(u);
	}

	
	void showUsers()
	{
		System.out.println("------------showUsers-------------");
		for (Enumeration enumeration = ivUsers.keys(); enumeration.hasMoreElements(); )
		{
			ChannelUser key = (ChannelUser)enumeration.nextElement();
			System.out.println("key="+key);
			User u = (User)ivUsers.get(key);
			System.out.println("value="+u);	
		}
		System.out.println("----------------------------------");
	}
	
	
	
	//
	// additional methods
	//
	
	
	
	
	/**
	 * Saves all properties to the *.ch - File. 
	 */
	protected void save()
	{
		// Copies every field into the handler and writes the file. Any exception is only printed,
		// so callers cannot tell whether the save succeeded.
		ivLogger.log ( "ChannelBaseImpl.save()", 7 );
		try
		{
			ivPFH.setString ( CH_NAME, ivName );
			ivPFH.setLong   ( CH_CREATED, ivCreated );
			ivPFH.setBoolean( CH_INVITE, ivInvite );
			ivPFH.setString ( CH_INVITE_PW, ivInvitePW );
			ivPFH.setString ( CH_TOPIC_VALUE, ivTopic );
			ivPFH.setString ( CH_TOPIC_SET_BY, ivTopicSetBy );
			ivPFH.setLong   ( CH_TOPIC_SET_ON, ivTopicSetOn );
			ivPFH.setBoolean( CH_MODERATE, ivModerate );
			ivPFH.setBoolean( CH_SECRET, ivSecret );
			ivPFH.setString ( CH_ID, getID() );
			ivPFH.saveFile();
		}
		catch(Exception e) { e.printStackTrace (); }
		
	}
	
	
	/**
	 * @return true if this was a new file, otherwise false.
	 */
	protected boolean load() throws Exception
	{
		ivLogger.log ( "ChannelBaseImpl.load()", 7 );
		boolean newFile = false;
		
		// When the file cannot be read, it is created from the current field values. ivCreated is
		// set to now and written, newFile becomes true, and the values are then read back below
		// like an existing file.
		if ( !ivPFH.readFile() )
		{
			try
			{
				ivCreated = System.currentTimeMillis();
				ivPFH.addHeader( CH_HEADER_GENERAL );
				ivPFH.addProperty( CH_HEADER_GENERAL, CH_NAME, ivName );
				ivPFH.addProperty( CH_HEADER_GENERAL, CH_CREATED, ivCreated );
				ivPFH.addProperty( CH_HEADER_GENERAL, CH_INVITE, ivInvite );
				ivPFH.addProperty( CH_HEADER_GENERAL, CH_INVITE_PW, ivInvitePW );
				ivPFH.addProperty( CH_HEADER_GENERAL, CH_TOPIC_VALUE, ivTopic );
				ivPFH.addProperty( CH_HEADER_GENERAL, CH_TOPIC_SET_BY, ivTopicSetBy );
				ivPFH.addProperty( CH_HEADER_GENERAL, CH_TOPIC_SET_ON, ivTopicSetOn );
				ivPFH.addProperty( CH_HEADER_GENERAL, CH_MODERATE, ivModerate );
				ivPFH.addProperty( CH_HEADER_GENERAL, CH_SECRET, ivSecret );
				ivPFH.addProperty( CH_HEADER_GENERAL, CH_ID, getID() );
				ivPFH.saveFile();
				newFile = true;
			}
			catch(PropertyException pe) { pe.printStackTrace(); }
			catch(RemoteException re) { re.printStackTrace(); }
		}
		// A stored name that differs from ivName other than by case raises SvException "SE-410",
		// with both names filled into the text from the error property file. A missing or empty
		// stored name skips the check.
		String name = ivPFH.getString(CH_NAME);
		if ( name != null && name.length()>0 && name.compareToIgnoreCase(ivName)!=0 )
		{
			String text = StringUtility.replaceVariables(ServerMain.getPFHError().getString("SE-410"),new String[]{ivName,name});
			throw new SvException ( "SE-410", text );
		}
		// These reads overwrite whatever the setters stored before load, so the file is the source
		// of truth after this call.
		ivCreated     = ivPFH.getLong(CH_CREATED);
		ivInvite      = ivPFH.getBoolean(CH_INVITE);
		ivInvitePW    = ivPFH.getString(CH_INVITE_PW);
		ivTopic       = ivPFH.getString(CH_TOPIC_VALUE);
		ivTopicSetBy  = ivPFH.getString(CH_TOPIC_SET_BY);
		ivTopicSetOn  = ivPFH.getLong(CH_TOPIC_SET_ON);
		ivModerate    = ivPFH.getBoolean(CH_MODERATE);
		ivSecret      = ivPFH.getBoolean(CH_SECRET);
		String id = ivPFH.getString(CH_ID);
		// A stored ID replaces the time-based one set in initialize, so the channel keeps the same
		// ID across restarts.
		if ( id != null && id.length()>0 ) setID(id);
		return newFile;
	}
	
	
	//
	// implementation of Channel
	//
	
	
	public abstract String[] getUINames()
		throws RemoteException;
	
	
	/**
	 * The channel commands below are left to subclasses; each takes the acting user and reports
	 * its outcome as a BOOLEAN.
	 */
	public abstract BOOLEAN dispatchMessage(User user, String text )
		throws RemoteException;
	
	
	public abstract BOOLEAN setModerate(User user, boolean value )
		throws RemoteException;
	
	
	public abstract BOOLEAN setInvite( User user, boolean value, String pw )
		throws RemoteException;
	
	
	public abstract BOOLEAN changePWRegisteredUser( User user, String dbuser, int oldpw, int newpw )
		throws RemoteException;


	public abstract BOOLEAN listRegisteredUsers( User user)
		throws RemoteException;
   
	
	public abstract BOOLEAN removeRegisteredUser( User user, String dbuser )
		throws RemoteException;
	
	
	public abstract BOOLEAN addRegisteredUser( User user, String dbuser, String dbpassword, int level, int pred )
		throws RemoteException;
	
	
	public abstract BOOLEAN listBans(User u)
		throws RemoteException;
   
	
	public abstract BOOLEAN doUnban(User u, String addr, int b)
		throws RemoteException;
	
	
	public abstract BOOLEAN doBan(User u, String addr, int b)
		throws RemoteException;
	
	
	public abstract BOOLEAN deopUser(User u, String name)
		throws RemoteException;
	
	
	public abstract BOOLEAN opUser(User u, String name)
		throws RemoteException;
	
	
	public abstract BOOLEAN opUser(User u, String name, int p)
		throws RemoteException;
	
	
	public abstract BOOLEAN setDeVoice( User u,String name)
		throws RemoteException;
   
	
	public abstract BOOLEAN setVoice(User u,String name)
		throws RemoteException;
	
	
	public abstract BOOLEAN setTopic(User u,String topic)
		throws RemoteException;
	

	public abstract BOOLEAN kickUser(User u,String name, String msg)
		throws RemoteException;
	
	
	public abstract BOOLEAN kickUser(User u,String name)
		throws RemoteException;
	
	
	public abstract BOOLEAN renameUser(User u, String name, String newName)
		throws RemoteException;

	
	public abstract BOOLEAN partUser(User u)
		throws RemoteException;
	
	
	public abstract BOOLEAN joinUser(User u, String name, int pid)
		throws RemoteException;
	
	
	public abstract BOOLEAN joinUser(User u, int pid)
		throws RemoteException;
	
	
}
