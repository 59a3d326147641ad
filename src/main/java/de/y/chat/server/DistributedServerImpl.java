package de.y.chat.server;

import de.y.chat.User;
import de.y.lang.BOOLEAN;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Chat-Server Implementation, um verteilte Chat-Server bereit zu stellen
 * @see de.y.chat.ChatServer
 *
 */

public class DistributedServerImpl
extends AdminableServerImpl
implements DistributedServer,
           Remote
{
    /** master server **/

    private MasterServer ivMaster = null;

    /** master connection ? **/

    private boolean ivMasterConnection = false;

    /**
     * Standard Konstruktor
     * @throws java.rmi.RemoteException falls s.o.
     */

    public DistributedServerImpl()
    throws RemoteException
    {
	super();
    }

    /**
     * Initialisierung des Servers.
     * Kann von Sub-Klassen ueberladen werden.
     * @throws Exception wird um gereicht
     **/

    public void initialize()
    throws Exception
    {
        // Initialisierungen der Super-Klasse
        super.initialize();

	// versuche Master Server zu lokalisieren
        try
	{
            ivMaster = (MasterServer)Naming.lookup(ServerMain.getPropertyFileHandler().getString("master.url"));
            System.out.println("Master Server gefunden");
	    ivMasterConnection = true;

	    // melden

	    ivMaster.addServer(this);
        }
	catch (Exception e)
	{
            e.printStackTrace();
	    // ohne Anmeldung beim Master läuft der Server allein
	    ivMaster = null;
	    ivMasterConnection = false;
        }
    }

    /**
     * Nimmt Anfrage von anderem DistributedServer entgegen und führt
     * diese lokal durch. Im Endeffekt sollte der Benutzer nur beim Server
     * registriert sein, mit dem er verbunden ist.
     * @param name Benutzername
     * @return <code>true</code> falls User mit diesem Namen existiert,
     * <code>false</code> falls nicht.
     **/

    public boolean containsUsername(String name)
    throws RemoteException
    {
	System.out.println("DistributedServerImpl.containsUsername("+name+")");
    	return((UserVerwalter.getInstance()).containsUsername(name));
    }

    /**
     * Liefert einen Channel eines benachbarten Servers zurück. Es kann sein,
     * dass der Channel nicht existiert und null liefert.
     * @param name Channelname
     * @return ein SvChannel oder null
     **/

    public SvChannel getChannel(String name)
    throws RemoteException
    {
	System.out.println("DistributedServerImpl.getChannel("+name+")");
        BOOLEAN ret = ChannelVerwalter.getInstance().getChannel(name, false);
        SvChannel c = null;
        if (ret.getObject() instanceof SvChannel)
        {
            c = (SvChannel)ret.getObject();
        }
        return (c);
    }

    /**
     * Liefert einen User eines Gast-Servers zur&uuml;ck.
     * @param name ein Name
     * @return der gesuchte User oder <code>null</code>
     * falls nicht vorhanden
     * @throws java.rmi.RemoteException falls <i>irgendein</i> Fehler in
     * RMI aufgetreten ist wg. Verbindungsabbruch
     **/

    public User getTheUser(String name)
    throws RemoteException
    {
        return((UserVerwalter.getInstance()).getUserByName(name));
    }

    /**
     * Erstellt einen neuen Chat-User in der Datenstrktur
     * @param u ein Chat User
     * @param pwHash ein Passwort etwaig
     * @return Antwort des Server in der folgende Attribute beachtet
     * werden sollten:
     * <li>State -> bei "true" ist es erfolgt, ansonsten
     * <li>Object -> enth&auml;lt eine Antwort, warum er nicht
     * erstellt wurde.
     */

    public BOOLEAN connect(User u, int pwHash)
    throws RemoteException
    {
	ivLogger.log("DistributedServerImpl.connect("+u.getName()+",***)", 3);
	// erst nach der Prüfung steht fest, ob er verbunden ist

	BOOLEAN ret = new BOOLEAN(false);
	try
	{
	    // reden wir überhaupt mit einem Master Server?

	    if (ivMaster != null)
	    {
		// ja

		// welchem Server ist der User in der ChatFederation bekannt?

		System.out.println("frage beim Master an ...");
		BOOLEAN contains = ivMaster.containsUsername(u.getName());
		System.out.println("contains="+contains);

		// ist der Username bereits in Benutzung?

		if (contains.getState())
		{
		    // ja, also ist Disconnect angesagt

                    ret.setState(false);
		    ret.setObject("Username already in use");
		}
		else
		{
		    // der User ist im ganzen Netz unbekannt. ok
		    // dann wird (erst einmal) lokal weitergemacht

		    ret = super.connect(u, pwHash);
		}
	    }
	    else
	           {
	    ret = super.connect(u, pwHash);
	           }
	}
	catch(RemoteException re)
	{
	        re.printStackTrace();
	        ret.setObject(re);
	}
	catch(Exception e)
	{
	        e.printStackTrace();
	        ret.setObject(e);
	}
	System.out.println("connect ret="+ret); 
	return (ret);
    }

    /**
     * Entfernt einen User aus der Datenstruktur
     * @param u ein User
     * @see #containsUser
     * @return true, wenn es schon war, sonst false und lokal
     */

    public BOOLEAN disconnect(User u)
    throws RemoteException
    {
	ivLogger.log("ChatServerImpl.disconnect()", 3);
	BOOLEAN ret = new BOOLEAN(false);
	try
	{
	    if (ivMaster != null)
	    {
		String[] channels = u.getChannelNames();
		if ((channels != null) && (channels.length > 0))
		{
		    SvChannel ch = null;
		    BOOLEAN bChannel = null;
		    for (int i=0; i<channels.length; i++)
		    {
			ch = null;
			try
			{
			    bChannel = ivMaster.getChannel(channels[i]);
			}
			catch(Exception e)
			{
			    e.printStackTrace();
			    // ohne Antwort des Masters bleibt der lokale Channel
			    bChannel = getChannel(channels[i], false);
			}
			if (bChannel.getObject() instanceof SvChannel)
			{
			    ch = (SvChannel)bChannel.getObject();
			}
			if (ch != null)
			{
			    ch.partUser(u);
			}
		    }
		}
		// entfernen aus lokalem UserVerwalter
		ret = UserVerwalter.getInstance().removeUser(u);

	    }
	    else
	    {
		// ohne Master Kontakt ist alles lokal

		ret = super.disconnect(u);
	    }
	}
	catch(RemoteException re)
	{
	    re.printStackTrace();
	}
	catch (Exception e)
	{
	    ivLogger.log(e, this.getClass(), 8);
	}
	return (ret);
    }

    /**
     * Entfernt einen User über die lokale Basisimplementation.
     * @param u ein User
     * @see #containsUser
     * @return Ergebnis der lokalen Entfernung
     */

    public BOOLEAN localDisconnect(User u)
    throws RemoteException
    {
	return (super.disconnect(u));
    }
 
    /**
     * Schickt einen User auf einen lokalen Channel.
     * @param u ein User
     * @param channel ein Channel
     * @param pwHash Hash des Passwortes, default -1
     * @return true oder false
     */

    public BOOLEAN joinChannel(User u, String channel, int pwHash)
    throws RemoteException
    {
	ivLogger.log("DistributedServerImpl.joinChannel("+u.getName()+","+channel+",***)", 3);
	BOOLEAN ret = new BOOLEAN(false);
	try
	{
	    if (ivMaster != null)
	    {
		// frage benachbarte Server an, ob der User da ist?

		System.out.println("frage beim Master an ...");
		BOOLEAN contains = ivMaster.containsUsername(u.getName());
		System.out.println("Benutzer wird verwaltet? ="+contains);
		if (contains.getState())
		{
		    // ja

		    // hole Channel
		    BOOLEAN bChannel = ivMaster.getChannel(channel);
		    System.out.println("Channel Instance erhalten?="+bChannel);
		    SvChannel ch = null;
		    System.out.println("return Channel ist ein SvChannel="+(bChannel.getObject() instanceof SvChannel));
		    if (bChannel.getObject() instanceof SvChannel)
		    {
			ch = (SvChannel)bChannel.getObject();
		    }
		    else
		    {
			// Zu diesem Zeitpunkt sollte der Channel bereits vor handen sein.
			// Allerdings ist das Netz dynamisch. Ein Server kann beitreten -
			// oder verschwinden. Daher wird hier noch einmal ein hinfreien mit
			// Erzeugung versucht um Startfehler von Channels zu korrigieren

			BOOLEAN theChannel = ChannelVerwalter.getInstance().getChannel(channel, true);
			if (theChannel.getObject() instanceof SvChannel)
			{
			    ch = (SvChannel)theChannel.getObject();
			}
		    }
		    // erst dann kann die lokale Verwaltung beauftragt werden
		    System.out.println("super soll joinUser erledigen");
		    ret = super.joinChannel(u, ch, pwHash);
		    System.out.println("ret="+ret);
		}
		else
		{
		    // nein

		    ret.setObject("XXX Register first");
		}
	    }
	    else
	    {
		    ret = super.joinChannel(u, channel, pwHash);
	    }
	}
	catch(RemoteException re)
	{
	    re.printStackTrace();
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
	return (ret);
    }

    /**
     * Nimm einen User aus einem Channel heraus.
     * @param u ein User
     * @param channel ein Channel
     * @return true falls ok, sonst false
     */

    public BOOLEAN partChannel(User u, String channel)
    throws RemoteException
    {
	BOOLEAN ret = new BOOLEAN(false);
	try
	{
	    if (ivMaster != null)
	    {
		// hole Channel
		BOOLEAN bChannel = ivMaster.getChannel(channel);
		System.out.println("Channel Instance erhalten?="+bChannel);
		SvChannel ch = null;
		System.out.println("return Channel ist ein SvChannel="+(bChannel.getObject() instanceof SvChannel));
		if (bChannel.getObject() instanceof SvChannel)
		{
		    ch = (SvChannel)bChannel.getObject();
		}

		// erst dann kann die lokale Verwaltung eingesetzt werden
		
		ret = super.partChannel(u, ch);
	    }
	    else
	    {
		    ret = super.partChannel(u, channel);
	    }
	}
	catch(RemoteException re)
	{
	    re.printStackTrace();
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
	return (ret);
    }


    /**
     * Benennt einen bekannten User um.
     * @param u ein User
     * @param newName ein Name
     * @return true or false, if User is unknown.
     */

    public BOOLEAN renameUser(User u, String newName)
    throws RemoteException
    {
	ivLogger.log("DistributedServerImpl.rename("+u.getName()+","+newName+")", 3);
	BOOLEAN ret = new BOOLEAN(false);
	try
	{
	    if (ivMaster != null)
	    {
		// heißt der neue Name bereits auf einem der Server?

		System.out.println("frage beim Master an ...");
		ret = ivMaster.containsUsername(newName);
		if (ret.getState())
		{
		    ret.setState(false);
		    ret.setObject("Username already in use");
		}
		else
		{
		    // falls nicht, dann lokal

		    ret = super.renameUser(u, newName);
		}
	    }
	    else
	    {
		ret = super.renameUser(u, newName);
	    }
	}
	catch(RemoteException re)
	{
	    re.printStackTrace();
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
	return (ret);
    }

    // Interne Verwaltung

    /**
     * Liefert den User mit dem gegebenen Namen, bei Master-Verbindung
     * über den Master Server.
     * @param name ein Benutzername
     * @return der User, falls bekannt, sonst null
     */

    protected User getUser(String name)
    {
        User u = null;
	try
	{
	    if (ivMaster != null)
	    {
		BOOLEAN ret = ivMaster.getUser(name);
		if (ret.getObject() instanceof User)
		{
		    u = (User)ret.getObject();
		}
	    }
	    else
	    {
		return (super.getUser(name));
	    }
	}
	catch(RemoteException re)
	{
	    re.printStackTrace();
	}
	return (u);
    }

    /**
     * Prüft, ob ein User auf dem Server bekannt ist.
     * @param u ein User
     * @return true falls bekannt, sonst false
     */
    
    protected boolean containsUser(User u)
    {
	boolean contains = false;
	try
	{
	    if (ivMaster != null)
	    {
		contains = ivMaster.containsUsername(u.getName()).getState();
	    }
	    else
	    {
		contains = super.containsUser(u);
	    }
	}
	catch(RemoteException re)
	{
	    re.printStackTrace();
	}
	return (contains);
    }
}
// EOF
