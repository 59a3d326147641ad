package de.y.chat.server;

import de.y.chat.User;
import de.y.lang.BOOLEAN;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Verwaltet die Benutzer dieses Servers unter ihrem Namen; Namen werden ohne Gro&szlig;-/Kleinschreibung
 * verglichen.
 */
public class UserVerwalter
{
	private static UserVerwalter ivInstance = new UserVerwalter();
	
	/** lower case name to User */
	private Hashtable ivUsers = new Hashtable();
	
	private UserVerwalter()
	{}
	
	
	public static UserVerwalter getInstance()
	{
		return ivInstance;
	}
	
	
	/**
	 * @return true, or false with an SvFailure if the name is in use
	 */
	public synchronized BOOLEAN addUser( User u )
		throws RemoteException
	{
		String name = u.getName();
		if ( containsUsername(name) ) return ServerMain.failure( "CHE-230" );
		ivUsers.put( name.toLowerCase(), u );
		return new BOOLEAN( true );
	}
	
	
	public synchronized BOOLEAN removeUser( User u )
	{
		String key = keyOf( u );
		if ( key == null ) return new BOOLEAN( false );
		ivUsers.remove( key );
		return new BOOLEAN( true );
	}
	
	
	private String keyOf( User u )
	{
		for ( Enumeration keys = ivUsers.keys(); keys.hasMoreElements(); )
		{
			String key = (String)keys.nextElement();
			if ( ivUsers.get(key).equals(u) ) return key;
		}
		return null;
	}
	
	
	public boolean containsUser( User u )
	{
		return u != null && ivUsers.contains( u );
	}
	
	
	public boolean containsUsername( String name )
	{
		return name != null && ivUsers.containsKey( name.toLowerCase() );
	}
	
	
	public User getUserByName( String name )
	{
		return name == null ? null : (User)ivUsers.get( name.toLowerCase() );
	}
	
	
	/**
	 * @return true with the new name, or false with an SvFailure
	 */
	public synchronized BOOLEAN renameUsername( User u, String oldName, String newName )
	{
		if ( containsUsername(newName) ) return ServerMain.failure( "CHE-230" );
		if ( !u.equals(getUserByName(oldName)) ) return ServerMain.failure( "CHE-041" );
		ivUsers.remove( oldName.toLowerCase() );
		ivUsers.put( newName.toLowerCase(), u );
		return new BOOLEAN( true, newName );
	}
	
	
	public int countUser()
	{
		return ivUsers.size();
	}
	
	
	public Enumeration getUsers()
	{
		return ivUsers.elements();
	}
}
