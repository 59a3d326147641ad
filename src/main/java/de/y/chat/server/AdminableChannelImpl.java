/*
 * Runs one channel: users join, part, rename and talk, and operators change topic, flags, levels,
 * bans and registered users. Bans live as masks in ivBans and registered users in ivRegistered.
 * load fills both from the property file after the base entries, and save writes them back, so
 * each command that changes them calls save, while levels and kicks stay in memory only. The
 * state-changing commands run synchronized on the channel and check the caller first through
 * operator or getChannelUser. On success they go through tell, which sends one ChannelEvent to
 * each user, plus the new name list when membership or levels change.
 */
package de.y.chat.server;

import de.y.chat.Channel;
import de.y.chat.User;
import de.y.chat.event.ChannelEvent;
import de.y.lang.BOOLEAN;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Der Channel des Chat Servers mit allen Channel Kommandos. Bans und registrierte Benutzer stehen
 * neben den Basis-Eintr&auml;gen in der .ch Datei des Channels; jede &Auml;nderung wird gespeichert
 * und allen Benutzern des Channels geschickt.
 */
public class AdminableChannelImpl extends ChannelBaseImpl implements Channel
{
	/**
	 * In the file, bans holds masks joined by ";", and registered.users holds records joined by
	 * ";" whose fields are joined by ",".
	 */
	private static final String CH_BANS       = "bans";
	private static final String CH_REGISTERED = "registered.users";
	
	/** true until the first user joined a channel whose file was new: he becomes operator */
	private transient boolean ivNewFile = false;
	
	/** the ban masks, e.g. "10.23.*.*" */
	private transient Vector ivBans = new Vector();
	
	/** lower case name to {name, password hash, level, pred} */
	private transient Hashtable ivRegistered = new Hashtable();
	
	
	public AdminableChannelImpl() throws RemoteException
	{}
	
	
	public void initialize(String name) throws Exception
	{
		super.initialize(name);
		// ivNewFile takes load's answer, so the first user to join a channel whose file was just
		// created is given OPERATOR in joinUser.
		ivNewFile = load();
	}
	
	
	protected boolean load() throws Exception
	{
		// super.load says whether the file was new; both tables are then rebuilt from scratch, so
		// a reload keeps nothing that is no longer in the file.
		boolean newFile = super.load();
		ivBans = new Vector();
		String[] bans = split( ivPFH.getString(CH_BANS) );
		for ( int i = 0; i < bans.length; i++ ) ivBans.addElement( bans[i] );
		ivRegistered = new Hashtable();
		String[] registered = split( ivPFH.getString(CH_REGISTERED) );
		for ( int i = 0; i < registered.length; i++ )
		{
			// A record splits into name, password hash, level, pred, e.g. "Ann,-4711,2,0" goes
			// under key "ann"; a later record with the same lower-cased name replaces an earlier
			// one.
			String[] r = registered[i].split(",");
			ivRegistered.put( r[0].toLowerCase(), r );
		}
		return newFile;
	}
	
	
	private static String[] split( String value )
	{
		// The guard matters because "".split(";") yields one empty element; null or empty yields
		// none, so a missing key loads as an empty table, and "a;b" gives {"a","b"}.
		return ( value == null || value.length()==0 ) ? new String[0] : value.split(";");
	}
	
	
	protected void save()
	{
		// Records are rebuilt from the stored arrays in Hashtable order, which is not fixed, so
		// the saved order can differ from the loaded one; both keys are set on ivPFH before
		// super.save runs.
		Vector registered = new Vector();
		for ( Enumeration e = ivRegistered.elements(); e.hasMoreElements(); )
			registered.addElement( String.join(",", (String[])e.nextElement()) );
		ivPFH.setString( CH_REGISTERED, String.join(";", registered) );
		ivPFH.setString( CH_BANS, String.join(";", ivBans) );
		super.save();
	}
	
	
	//
	// who is in the channel
	//
	
	
	public synchronized BOOLEAN joinUser(User u, int pwHash)
		throws RemoteException
	{
		// With invite on, the client's hash must equal ivInvitePW.hashCode(); with invite off no
		// password is asked for.
		if ( ivInvite && ivInvitePW.hashCode() != pwHash ) return ServerMain.failure("CHE-143");
		// ivNewFile is cleared on the first successful add, so only the first joiner of a fresh
		// channel gets OPERATOR.
		return add( u, ivNewFile ? OPERATOR : USER );
	}
	
	
	/**
	 * Joins as a registered user, with his stored level.
	 */
	public synchronized BOOLEAN joinUser(User u, String authName, int authPWHash)
		throws RemoteException
	{
		// A null or unknown name yields no record and fails with the same CHE-171 as a wrong hash;
		// the hash is compared as the decimal string addRegisteredUser stores, and no invite
		// password is asked for.
		String[] r = authName == null ? null : (String[])ivRegistered.get( authName.toLowerCase() );
		if ( r == null || !r[1].equals(String.valueOf(authPWHash)) ) return ServerMain.failure("CHE-171");
		return add( u, Integer.parseInt(r[2]) );
	}
	
	
	private BOOLEAN add(User u, int level)
		throws RemoteException
	{
		// Checks run as capacity, then bans on the caller's host address, then the base add; a
		// false from addChannelUser gives a plain false with no SvFailure.
		if ( !canAddChannelUser(u) ) return ServerMain.failure("CHE-141");
		if ( isBanned(u.getInetAddress().getHostAddress()) ) return ServerMain.failure("CHE-142");
		if ( !addChannelUser(u) ) return new BOOLEAN(false);
		// The level is set only after adding, since getChannelUser(u) finds him only then;
		// clearing ivNewFile after a successful add means a refused join leaves the first-joiner
		// grant for the next one.
		getChannelUser(u).setLevel(level);
		ivNewFile = false;
		return tell( EVENT_JOIN, getChannelUser(u).getName()+" joins "+ivName, true );
	}
	
	
	public synchronized BOOLEAN partUser(User u)
		throws RemoteException
	{
		// The ChannelUser is taken from the removal so his channel name can go into the message;
		// the leaver is no longer in the channel and does not get the event.
		ChannelUser cu = removeChannelUser(u);
		if ( cu == null ) return ServerMain.failure("CHE-144");
		return tell( EVENT_PART, cu.getName()+" leaves "+ivName, true );
	}
	
	
	public synchronized BOOLEAN renameUser(User u, String name, String newName)
		throws RemoteException
	{
		ChannelUser cu = getChannelUser(u);
		if ( cu == null ) return ServerMain.failure("CHE-144");
		// Only the channel's ChannelUser is renamed; name is the old name the caller passes for
		// the message, and identity comparison keeps him in the tables.
		cu.setName(newName);
		return tell( EVENT_RENAME, name+" is now known as "+newName, true );
	}
	
	
	public synchronized BOOLEAN dispatchMessage(User u, String text)
		throws RemoteException
	{
		ChannelUser cu = getChannelUser(u);
		if ( cu == null ) return ServerMain.failure("CHE-144");
		// In a moderate channel a level-0 user is refused with CHE-145, while levels 1 and 2 may
		// talk.
		if ( ivModerate && cu.getLevel() < VOICE ) return ServerMain.failure("CHE-145");
		return tell( EVENT_MESSAGE, "<"+cu.getName()+"> "+text, false );
	}
	
	
	/**
	 * @return names, "@" before operators and "+" before voiced users
	 */
	public String[] getUINames()
	{
		ChannelUser[] cus = getChannelUsers();
		String[] names = new String[cus.length];
		for ( int i = 0; i < cus.length; i++ )
			names[i] = ( cus[i].getLevel() >= OPERATOR ? "@" : cus[i].getLevel() >= VOICE ? "+" : "" )+cus[i].getName();
		return names;
	}
	
	
	//
	// operator commands
	//
	
	
	/**
	 * @return true with the user's ChannelUser if he is an operator here, otherwise the refusal
	 */
	private BOOLEAN operator(User u)
	{
		// The caller's ChannelUser travels inside the BOOLEAN so each command can name the
		// operator in its event without a second lookup.
		ChannelUser cu = getChannelUser(u);
		if ( cu == null ) return ServerMain.failure("CHE-144");
		if ( cu.getLevel() < OPERATOR ) return ServerMain.failure("CHE-146");
		return new BOOLEAN( true, cu );
	}
	
	
	public synchronized BOOLEAN setTopic(User u, String topic)
		throws RemoteException
	{
		BOOLEAN ret = operator(u);
		if ( !ret.getState() ) return ret;
		ChannelUser op = (ChannelUser)ret.getObject();
		setTopic( topic, op.getName(), System.currentTimeMillis() );
		save();
		return tell( EVENT_TOPIC, op.getName()+" sets the topic: "+topic, false );
	}
	
	
	public synchronized BOOLEAN setModerate(User u, boolean value)
		throws RemoteException
	{
		BOOLEAN ret = operator(u);
		if ( !ret.getState() ) return ret;
		setModerate( value );
		save();
		return tell( EVENT_MODERATE, ((ChannelUser)ret.getObject()).getName()+" sets moderate "+ivModerate, false );
	}
	
	
	public synchronized BOOLEAN setInvite(User u, boolean value, String pw)
		throws RemoteException
	{
		BOOLEAN ret = operator(u);
		if ( !ret.getState() ) return ret;
		setInvite( value, pw );
		save();
		return tell( EVENT_INVITE, ((ChannelUser)ret.getObject()).getName()+" sets invite "+ivInvite, false );
	}
	
	
	public BOOLEAN opUser(User u, String name)
		throws RemoteException
	{
		return opUser( u, name, OPERATOR );
	}
	
	
	/**
	 * Nobody grants a level above his own.
	 */
	public synchronized BOOLEAN opUser(User u, String name, int p)
		throws RemoteException
	{
		BOOLEAN ret = operator(u);
		if ( !ret.getState() ) return ret;
		ChannelUser op = (ChannelUser)ret.getObject();
		// The target is found by his name in this channel, not by User; p is compared only with
		// the granting operator's own level, so an operator may also lower another operator.
		ChannelUser cu = getChannelUser(name);
		if ( cu == null ) return ServerMain.failure("CHE-147");
		// E.g. an operator at level 2 asking for 3 gets CHE-148, while 0, 1 or 2 pass; the new
		// level is not saved.
		if ( p > op.getLevel() ) return ServerMain.failure("CHE-148");
		cu.setLevel( p );
		return tell( EVENT_LEVEL, op.getName()+" sets the level of "+cu.getName()+" to "+p, true );
	}
	
	
	public BOOLEAN deopUser(User u, String name)
		throws RemoteException
	{
		return opUser( u, name, USER );
	}
	
	
	public BOOLEAN setVoice(User u, String name)
		throws RemoteException
	{
		return opUser( u, name, VOICE );
	}
	
	
	public BOOLEAN setDeVoice(User u, String name)
		throws RemoteException
	{
		return opUser( u, name, USER );
	}
	
	
	public BOOLEAN kickUser(User u, String name)
		throws RemoteException
	{
		return kickUser( u, name, "" );
	}
	
	
	public synchronized BOOLEAN kickUser(User u, String name, String msg)
		throws RemoteException
	{
		BOOLEAN ret = operator(u);
		if ( !ret.getState() ) return ret;
		ChannelUser cu = getChannelUser(name);
		if ( cu == null ) return ServerMain.failure("CHE-147");
		// The kicked user is removed before the broadcast, so he gets the event once through his
		// own send, without the name list, and the others get it with the updated list.
		User kicked = getUser(cu);
		removeChannelUser( kicked );
		ChannelEvent e = new ChannelEvent( EVENT_KICK, ((ChannelUser)ret.getObject()).getName()+" kicks "+cu.getName()+": "+msg );
		send( kicked, e, null );
		return tell( e.getTyp(), e.getMessage(), true );
	}
	
	
	//
	// bans
	//
	
	
	/**
	 * Replaces the last b octets of addr by "*", as IPTest does.
	 */
	private static String mask(String addr, int b)
	{
		String[] octets = addr.split("\\.");
		for ( int i = Math.max(0, octets.length-b); i < octets.length; i++ ) octets[i] = "*";
		return String.join(".", octets);
	}
	
	
	/**
	 * @param addr an IP address or the name of a user in the channel (then his address)
	 */
	private String banMask(String addr, int b)
		throws RemoteException
	{
		// addr is first tried as a user name in this channel; if one matches, his current host
		// address is masked instead of the text.
		ChannelUser cu = getChannelUser(addr);
		return mask( cu == null ? addr : getUser(cu).getInetAddress().getHostAddress(), b );
	}
	
	
	/**
	 * An address is banned when, with as many trailing octets made "*" as a mask has, it equals
	 * that mask.
	 */
	private boolean isBanned(String addr)
	{
		for ( int i = 0; i < ivBans.size(); i++ )
		{
			String ban = (String)ivBans.elementAt(i);
			if ( mask(addr, ban.length()-ban.replace("*","").length()).equals(ban) ) return true;
		}
		return false;
	}
	
	
	public synchronized BOOLEAN doBan(User u, String addr, int b)
		throws RemoteException
	{
		BOOLEAN ret = operator(u);
		if ( !ret.getState() ) return ret;
		String ban = banMask( addr, b );
		// A mask already present is not added twice, but save and the event still happen.
		if ( !ivBans.contains(ban) ) ivBans.addElement( ban );
		save();
		return tell( EVENT_BAN, ((ChannelUser)ret.getObject()).getName()+" bans "+ban, false );
	}
	
	
	public synchronized BOOLEAN doUnban(User u, String addr, int b)
		throws RemoteException
	{
		BOOLEAN ret = operator(u);
		if ( !ret.getState() ) return ret;
		String ban = banMask( addr, b );
		// Unbanning must rebuild the same mask, from the same address or user and the same b, to
		// find it; otherwise it fails with CHE-149.
		if ( !ivBans.removeElement(ban) ) return ServerMain.failure("CHE-149");
		save();
		return tell( EVENT_BAN, ((ChannelUser)ret.getObject()).getName()+" unbans "+ban, false );
	}
	
	
	public synchronized BOOLEAN listBans(User u)
		throws RemoteException
	{
		BOOLEAN ret = operator(u);
		if ( !ret.getState() ) return ret;
		return new BOOLEAN( true, ivBans.toArray(new String[0]) );
	}
	
	
	//
	// registered users
	//
	
	
	public synchronized BOOLEAN addRegisteredUser(User u, String dbuser, String dbpassword, int level, int pred)
		throws RemoteException
	{
		BOOLEAN ret = operator(u);
		if ( !ret.getState() ) return ret;
		// An existing record under the same lower-cased name is replaced; the password is stored
		// as the decimal string of its hashCode, the form joinUser and changePWRegisteredUser
		// compare, and level and pred are stored as given.
		ivRegistered.put( dbuser.toLowerCase(), new String[] { dbuser, String.valueOf(dbpassword.hashCode()), String.valueOf(level), String.valueOf(pred) } );
		save();
		return tell( EVENT_REGISTERED, ((ChannelUser)ret.getObject()).getName()+" registers "+dbuser, false );
	}
	
	
	public synchronized BOOLEAN removeRegisteredUser(User u, String dbuser)
		throws RemoteException
	{
		BOOLEAN ret = operator(u);
		if ( !ret.getState() ) return ret;
		if ( ivRegistered.remove(dbuser.toLowerCase()) == null ) return ServerMain.failure("CHE-171");
		save();
		return tell( EVENT_REGISTERED, ((ChannelUser)ret.getObject()).getName()+" unregisters "+dbuser, false );
	}
	
	
	/**
	 * @return true with one row per registered user: name, level, pred
	 */
	public synchronized BOOLEAN listRegisteredUsers(User u)
		throws RemoteException
	{
		BOOLEAN ret = operator(u);
		if ( !ret.getState() ) return ret;
		Vector rows = new Vector();
		for ( Enumeration e = ivRegistered.elements(); e.hasMoreElements(); )
		{
			String[] r = (String[])e.nextElement();
			// Each row leaves out the password hash in r[1].
			rows.addElement( new String[] { r[0], r[2], r[3] } );
		}
		return new BOOLEAN( true, rows.toArray(new String[0][]) );
	}
	
	
	/**
	 * Anybody who knows the old password may change it.
	 */
	public synchronized BOOLEAN changePWRegisteredUser(User u, String dbuser, int oldpw, int newpw)
		throws RemoteException
	{
		// The new hash is written into the stored array in place, so no put is needed; nothing is
		// broadcast.
		String[] r = (String[])ivRegistered.get( dbuser.toLowerCase() );
		if ( r == null || !r[1].equals(String.valueOf(oldpw)) ) return ServerMain.failure("CHE-171");
		r[1] = String.valueOf(newpw);
		save();
		return new BOOLEAN( true );
	}
	
	
	//
	// events
	//
	
	
	/**
	 * Sends the event to each user of the channel, with the user names if users is true.
	 */
	private BOOLEAN tell(int typ, String message, boolean users)
	{
		ChannelEvent e = new ChannelEvent( typ, message );
		// The name list is built once for all receivers, after the caller has already applied the
		// change.
		String[] names = users ? getUINames() : null;
		ChannelUser[] cus = getChannelUsers();
		for ( int i = 0; i < cus.length; i++ ) send( getUser(cus[i]), e, names );
		return new BOOLEAN( true );
	}
	
	
	/**
	 * A user whose callback fails is logged and skipped.
	 */
	private void send(User u, ChannelEvent e, String[] names)
	{
		try
		{
			u.channelUpdate( e );
			// The name list follows the event; if channelUpdate throws, that user gets neither.
			if ( names != null ) u.setUsers( names );
		}
		catch(RemoteException re) { ivLogger.log( re, getClass(), 6 ); }
	}
}
