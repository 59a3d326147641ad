package de.y.chat.server;

import de.y.chat.ChatServer;
import de.y.chat.SvFailure;
import de.y.chat.User;
import de.y.lang.BOOLEAN;
import de.y.util.PropertyFileHandler;

import java.rmi.RemoteException;

/**
 * Stellt den ChatServer in seiner Basisimplementation bereit.
 * <p>Dieses Modell unterst&uuml;tzt nur einen Name-Raum, auf dem
 * alle Channels und Benutzer stattfinden.</p>
 * @see de.y.chat.ChatServer
 */
public class ChatServerImpl extends ChatServerBaseImpl implements ChatServer
{
    /** Instanz der PropertyFileHandlings */
    protected transient PropertyFileHandler ivPFHErrors = ServerMain.getPFHError();

/**
   * Standard Konstruktor
   * @throws java.rmi.RemoteException falls s.o.
   */
  public ChatServerImpl()
  throws RemoteException
  {
  }
  
  // connect(User) dtto
  
  public BOOLEAN connect(User u)
  throws RemoteException
  {
      ivLogger.log("ChatServerImpl.connect()", 3);
      return (connect(u, -1));
  }
  
  // connect(User, pw) dtto
  
  public BOOLEAN connect(User u, int pwHash)
  throws RemoteException
  {
    ivLogger.log("ChatServerImpl.connect(***)", 3);
    BOOLEAN ret = new BOOLEAN(false);
    try
    {   
      int[] version = u.getVersion();
      if (isShutdown())
      {
        ret.setObject(new SvFailure("CHE-100", ivPFHErrors.getString("CHE-100")));
      }
      else if (   (ivUserLimit > -1)
               && (UserVerwalter.getInstance().countUser() >= ivUserLimit))
      {
        ret.setObject(new SvFailure("CHE-101", ivPFHErrors.getString("CHE-101")));
      }
      else if (   (ivPW != null)
               && (ivPW.length() > 0)
               && (ivPW.hashCode() != pwHash))
      {
        ret.setObject(new SvFailure("CHE-102", ivPFHErrors.getString("CHE-102")));
      }
      else if (   (version[0] < 1)
               || (version[1] < 0)
               || (version[2] < 1))
      {        
        ret.setObject(new SvFailure("CHE-103", ivPFHErrors.getString("CHE-103")));
      }
      else if (   (u.getEMailAddress() == null)
               || ((u.getEMailAddress().trim().length()) == 0))
      {
        ret.setObject(new SvFailure("CHE-104", ivPFHErrors.getString("CHE-104")));
      }
      else
      {
        ret = UserVerwalter.getInstance().addUser(u);
      }
    }
    catch (Exception e)
    {
      ivLogger.log(e, this.getClass(), 8);
      ret.setObject(e);
    }
    return (ret);
  }
  
  // disconnect(user) dtto
  
  public BOOLEAN disconnect(User u)
  throws RemoteException
  {
    ivLogger.log("ChatServerImpl.disconnect()", 3);
    try
    {
      String[] channels = u.getChannelNames();
      if ((channels != null) && (channels.length > 0))
      {
        SvChannel ch = null;
        BOOLEAN bChannel = null;
        for (int i=0; i<channels.length; i++)
        {
          ch = null;
          bChannel = getChannel(channels[i], false);
          if ((bChannel.getState()) && (bChannel.getObject() instanceof SvChannel))
          {
            ch = (SvChannel)bChannel.getObject();
          }
          if (ch != null)
          {
            ch.partUser(u);
          }
        }
      }
    }
    catch (Exception e)
    {
      ivLogger.log(e, this.getClass(), 8);
    }
    return (UserVerwalter.getInstance().removeUser(u));
  }
  
  // joinChannel(User, String, pw) dtto
  
  public BOOLEAN joinChannel(User u, String channel, int pwHash)
  throws RemoteException
  {
    ivLogger.log("ChatServerImpl.joinChannel("+channel+",***)", 3);
    if (!UserVerwalter.getInstance().containsUser(u))
    {
      return (new BOOLEAN(false,
                          new SvFailure("CHE-041",
                                        ivPFHErrors.getString("CHE-041"))));
    }
    BOOLEAN ret = new BOOLEAN(false);
    SvChannel ch = null;
    BOOLEAN bChannel = getChannel(channel, true);
    if ((bChannel.getState()) && (bChannel.getObject() instanceof SvChannel))
    {
      ch = (SvChannel)bChannel.getObject();
    }
    if (ch == null)
    {
      if (bChannel.getObject() != null)
      {
        ret.setObject((new SvFailure("CHE-000", bChannel.getObject().toString())));
      }
      else
      {
        ret.setObject((new SvFailure("CHE-140", ivPFHErrors.getString("CHE-140"))));
      }
    }
    else
    {
      ret = joinChannel(u, ch, pwHash);
    }
    return (ret);
  }
  
  /**
   * Trägt einen User in einen Chat Channel ein.
   * Interne Methode, die das eigentliche Joinen ausführt.
   * @param u ein User
   * @param ch ein SvChannel Objekt
   * @param pwHash Hash des Channel Passwortes, default -1
   * @return BOOLEAN Object mit:<ul>
   * <li>State: true, falls erfolgreich, false falls nicht</li>
   * <li>Object: Objekt bei State=false, eine Exception
   * falls systemischer Fehler, sonst ein Objekt mit User-tauglichem
   * Hinweis (default "Access to channel denied")
   * <li>Object: bei State=false das evtl. von einem übergeordneten Objekt
   * erzeugte Fehler-Objekt</li>
   * </ul>
   */
  
  protected BOOLEAN joinChannel(User u, SvChannel ch, int pwHash)
  throws RemoteException
  {
    BOOLEAN ret = new BOOLEAN(false);
    if (u == null)
    {
      ret.setObject("User u ist null");
    }
    else if (ch == null)
    {
      ret.setObject("Channel c ist null");
    }
    else
    {
      BOOLEAN joined = ch.joinUser(u, pwHash);
      if (!joined.getState())
      {
        if (joined.getObject() != null)
        {
          ret.setObject(joined.getObject());
        }
        else
        {
          ret.setObject("Access to channel denied");
        }
      }
      else
      {
        ret.setState(true);
        ret.setObject(ch);
      }
    }
    return (ret);
  }
  
  // joinChannel(User, String, authName, authPasswd) dtto
  
  public BOOLEAN joinChannel(User u, String channel, String authName, int authPWHash)
  throws RemoteException
  {
    ivLogger.log("ChatServerImpl.authjoinChannel("+channel+","+authName+",***)", 3);
    if (!UserVerwalter.getInstance().containsUser(u))
    {
      return (new BOOLEAN(false,
                          new SvFailure("CHE-041",
                                        ivPFHErrors.getString("CHE-041"))));
    }
    BOOLEAN ret = new BOOLEAN(false);
    SvChannel ch = null;
    BOOLEAN bChannel = getChannel(channel, true);
    if ((bChannel.getState()) && (bChannel.getObject() instanceof SvChannel))
    {
      ch = (SvChannel)bChannel.getObject();
    }
    if (ch == null)
    {
      if (bChannel.getObject() != null)
      {
        ret.setObject((new SvFailure("CHE-000", bChannel.getObject().toString())));
      }
      else
      {
        ret.setObject((new SvFailure("CHE-170", ivPFHErrors.getString("CHE-170"))));
      }
    }
    else
    {
      ret = joinChannel(u, ch, authName, authPWHash);
    }
    return (ret);
  }
  
  /**
   * Trägt einen User in einen Chat Channel ein.
   * Interne Methode, die das eigentliche Joinen ausführt.
   * @param u ein User
   * @param ch ein SvChannel Objekt
   * @param authName Authentifizierungs-Name
   * @param authPWHash Hash des Authentifizierungs-Passwortes
   * @return BOOLEAN Object mit:<ul>
   * <li>State: true, falls erfolgreich, false falls nicht</li>
   * <li>Object: Objekt bei State=false, eine Exception
   * falls systemischer Fehler, sonst ein Objekt mit User-tauglichem
   * Hinweis (default "Access to channel denied")
   * <li>Object: bei State=false das evtl. von einem übergeordneten Objekt
   * erzeugte Fehler-Objekt</li>
   * </ul>
   */
  
  protected BOOLEAN joinChannel(User u, SvChannel ch, String authName, int authPWHash)
  throws RemoteException
  {
    BOOLEAN ret = new BOOLEAN(false);
    if (u == null)
    {
      ret.setObject("User u ist null");
    }
    else if (ch == null)
    {
      ret.setObject("Channel c ist null");
    }
    else
    {
      BOOLEAN authjoined = ch.joinUser(u, authName, authPWHash);
      if (!authjoined.getState())
      {
        if (authjoined.getObject() != null)
        {
          ret.setObject(authjoined.getObject());
        }
        else
        {
          ret.setObject("Access to channel denied");
        }
      }
      else
      {
        ret.setState(true);
        ret.setObject(ch);
      }
    }
    return (ret);
  }
  
  // partChannel Infos dtto
  
  public BOOLEAN partChannel(User u, String channel)
  throws RemoteException
  {
    ivLogger.log("ChatServerImpl.partChannel("+channel+")", 3);
    BOOLEAN ret = new BOOLEAN(false);
    try
    {
      SvChannel ch = null;
      BOOLEAN bChannel = getChannel(channel, false);
      if ((bChannel.getState()) && (bChannel.getObject() instanceof SvChannel))
      {
        ch = (SvChannel)bChannel.getObject();
      }
      ret = partChannel(u, ch);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      ret.setObject(e.getMessage());
    }
    return (ret);
  }
  
  /**
   * Nimmt einen User aus einem Chat Channel heraus.
   * Interne Methode, die das eigentliche Parten ausführt.
   * @param u ein User
   * @param ch ein SvChannel Objekt
   * @return BOOLEAN Object mit:<ul>
   * <li>State: true, falls erfolgreich, false falls nicht</li>
   * <li>Object: Objekt bei State=false, eine Exception
   * falls systemischer Fehler, sonst ein Objekt mit User-tauglichem
   * Hinweis</li>
   * </ul>
   */
  
  protected BOOLEAN partChannel(User u, SvChannel ch)
  throws RemoteException
  {
    BOOLEAN ret = new BOOLEAN(false);
    if (u == null)
    {
      ret.setObject("User u ist null");
    }
    else if (ch == null)
    {
      ret.setObject("Channel c ist null");
    }
    else
    {
      ret = ch.partUser(u);
    }
    return (ret);
  }
  
  // renameUser(user, newname) dtto
  
  public BOOLEAN renameUser(User u, String newName)
  throws RemoteException
  {
    ivLogger.log("ChatServerImpl.renameUser("+newName+")", 3);
    BOOLEAN ret = new BOOLEAN(false);
    if (!UserVerwalter.getInstance().containsUsername(newName))
    {
      ret = UserVerwalter.getInstance().renameUsername(u, u.getName(), newName);
      if (ret.getState())
      {
         String theNewName = (String)ret.getObject();
          String[] channelNames = u.getChannelNames();
         if ((channelNames != null) && (channelNames.length > 0))
         {
            SvChannel ch = null;
            BOOLEAN bChannel = null;
            for (int i=0; i<channelNames.length; i++)
            {
                ch = null;
                bChannel = getChannel(channelNames[i], false);
                if ((bChannel.getState()) && (bChannel.getObject() instanceof SvChannel))
                {
                   ch =  (SvChannel)bChannel.getObject();
                }
                if (ch != null)
                {
                   ch.renameUser(u, u.getName(), theNewName);
                }
            }
          }
      }
    }
    else
    {
      ret.setObject(new SvFailure("CHE-230", ivPFHErrors.getString("CHE-230")));
    }
    return (ret);
  }
  
  // sendPrivateMessage dtto
  
  public BOOLEAN sendPrivateMessage(User u, String userToDeliver, String message)
  throws RemoteException
  {
    BOOLEAN ret = new BOOLEAN(false);
    try
    {
      User uToDeliver = getUser(userToDeliver);
      if (!containsUser(u))
      {
        ret.setObject(new SvFailure("CHE-041",
                                    ivPFHErrors.getString("CHE-041")));
      }
      else if (uToDeliver == null)
      {
        ret.setObject(new SvFailure("CHE-790",
                                    ivPFHErrors.getString("CHE-790")));
      }
      else
      {
        uToDeliver.privateMessage(u.getName(),
                                  System.currentTimeMillis(),
                                  message);
        ret.setState(true);
      }
    }
    catch (RemoteException re)
    {
      ivLogger.log(re, this.getClass(), 6);
      ret.setObject(re);
    }
    catch (Exception e)
    {
      ivLogger.log(e, this.getClass(), 8);
      ret.setObject(e);
    }
    return (ret);
  }
  
  // getUserinfo(user) dtto
  
  public BOOLEAN getUserinfo(User u, String userInfo)
  throws RemoteException
  {
    BOOLEAN ret = new BOOLEAN(false);
    try
    {
      User uInfo = getUser(userInfo);
      if (!containsUser(u))
      {
        ret.setObject(new SvFailure("CHE-041",
                                    ivPFHErrors.getString("CHE-041")));
      }
      else if (uInfo == null)
      {
        ret.setObject(new SvFailure("CHE-810",
                                    ivPFHErrors.getString("CHE-810")));
      }
      else
      {
        Object[] data = new Object[8];
        data[0] = uInfo.getServer().getName();
        data[1] = uInfo.getServer().getComment();
        data[2] = uInfo.getName();
        data[3] = uInfo.getEMailAddress();
        data[4] = uInfo.getRealName();
        data[5] = uInfo.getInetAddress().getHostName();
        data[6] = uInfo.getInetAddress().getHostAddress();
        data[7] = uInfo.getChannelNames();
        
        ret.setObject(data);
        ret.setState(true);
      }
    }
    catch (RemoteException re)
    {
      ivLogger.log(re, this.getClass(), 6);
      ret.setObject(re);
    }
    catch (Exception e)
    {
      ivLogger.log(e, this.getClass(), 8);
      ret.setObject(e);
    }
    return (ret);
  }
  
  // getChannels dtto
  
  public String[][] getChannels()
  throws RemoteException
  {
    return (getChannels(ChannelVerwalter.UNLIMITED, ChannelVerwalter.UNLIMITED));
  }
  
  public String[][] getChannels(int minUsers)
  throws RemoteException
  {
    return (getChannels(minUsers, ChannelVerwalter.UNLIMITED));
  }
  
  public String[][] getChannels(int minUsers, int maxUsers)
  throws RemoteException
  {
    return (ChannelVerwalter.getInstance().getChannels(minUsers, maxUsers));
  }

  // Interne Methoden

  // getChannel dtto

  BOOLEAN getChannel(String channel, boolean createNew)
  throws RemoteException
  {
    return (ChannelVerwalter.getInstance().getChannel(channel, createNew));
  }
  
  /**
   * Prüft, ob ein User auf dem Server bekannt ist.
   * @param u ein User
   * @return true falls bekannt, sonst false
   */
  
  protected boolean containsUser(User u)
  {
    return (UserVerwalter.getInstance().containsUser(u));
  }
  
  /**
   * Liefert den User mit dem gegebenen Namen auf diesem Server.
   * @param name Nickname im eigenen Server
   * @return ein User mit dem gegebenen Namen in diesem Server,
   * falls bekannt, sonst null
   */
  
  protected User getUser(String name)
  {
    return (UserVerwalter.getInstance().getUserByName(name));
  }
}
// EOF
