/*
 * Client-side RMI proxy for a remote chat channel: each of its 35 remote methods sends one call to
 * the server object behind the inherited RemoteRef and returns what the server sends back. The
 * static initializer picks one of two wire paths once, when the class loads. If RemoteRef offers
 * the reflective invoke(Remote, Method, Object[], long), a call passes a cached Method and an
 * argument array. Otherwise it opens a RemoteCall by index into the operations table, writes the
 * arguments, invokes, reads the result and releases the call. The Method fields, the Class caches
 * and useNewInvoke are static state that only that initializer fills. All methods map failures the
 * same way: stream errors become MarshalException or UnmarshalException, remote and runtime
 * exceptions pass through, and other checked exceptions are wrapped in UnexpectedException.
 */
package de.y.chat.server;

import de.y.chat.Channel;
import de.y.chat.Chat;
import de.y.chat.User;
import de.y.lang.BOOLEAN;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implements Channel, SvChannel and Chat, so code holding any of those interface types can use the
 * stub like a local object, but every call is a network round trip that can throw RemoteException.
 */
public final class AdminableChannelImpl_Stub extends RemoteStub implements Remote, Channel, SvChannel, Chat
{
  /**
   * An entry's position is the operation number the old path passes to newCall: addRegisteredUser
   * is 0 and setVoice is 34. Entries run in alphabetical order of method name, with overloads
   * ordered by parameter list. Inserting or reordering an entry shifts every later number, and
   * each hard-coded index in the methods below would then name the wrong operation.
   */
  private static final Operation[] operations = {new Operation("de.y.lang.BOOLEAN addRegisteredUser(de.y.chat.User, java.lang.String, java.lang.String, int, int)"), new Operation("de.y.lang.BOOLEAN changePWRegisteredUser(de.y.chat.User, java.lang.String, int, int)"), new Operation("de.y.lang.BOOLEAN deopUser(de.y.chat.User, java.lang.String)"), new Operation("de.y.lang.BOOLEAN dispatchMessage(de.y.chat.User, java.lang.String)"), new Operation("de.y.lang.BOOLEAN doBan(de.y.chat.User, java.lang.String, int)"), new Operation("de.y.lang.BOOLEAN doUnban(de.y.chat.User, java.lang.String, int)"), new Operation("java.lang.String getEMailAddress()"), new Operation("java.lang.String getID()"), new Operation("java.net.InetAddress getInetAddress()"), new Operation("boolean getInvite()"), new Operation("boolean getModerate()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getTopic()"), new Operation("java.lang.String getTopicSetBy()"), new Operation("long getTopicSetOn()"), new Operation("java.lang.String getUINames()[]"), new Operation("int getVersion()[]"), new Operation("boolean isAlive()"), new Operation("boolean isSecret()"), new Operation("de.y.lang.BOOLEAN joinUser(de.y.chat.User, int)"), new Operation("de.y.lang.BOOLEAN joinUser(de.y.chat.User, java.lang.String, int)"), new Operation("de.y.lang.BOOLEAN kickUser(de.y.chat.User, java.lang.String)"), new Operation("de.y.lang.BOOLEAN kickUser(de.y.chat.User, java.lang.String, java.lang.String)"), new Operation("de.y.lang.BOOLEAN listBans(de.y.chat.User)"), new Operation("de.y.lang.BOOLEAN listRegisteredUsers(de.y.chat.User)"), new Operation("de.y.lang.BOOLEAN opUser(de.y.chat.User, java.lang.String)"), new Operation("de.y.lang.BOOLEAN opUser(de.y.chat.User, java.lang.String, int)"), new Operation("de.y.lang.BOOLEAN partUser(de.y.chat.User)"), new Operation("de.y.lang.BOOLEAN removeRegisteredUser(de.y.chat.User, java.lang.String)"), new Operation("de.y.lang.BOOLEAN renameUser(de.y.chat.User, java.lang.String, java.lang.String)"), new Operation("de.y.lang.BOOLEAN setDeVoice(de.y.chat.User, java.lang.String)"), new Operation("de.y.lang.BOOLEAN setInvite(de.y.chat.User, boolean, java.lang.String)"), new Operation("de.y.lang.BOOLEAN setModerate(de.y.chat.User, boolean)"), new Operation("de.y.lang.BOOLEAN setTopic(de.y.chat.User, java.lang.String)"), new Operation("de.y.lang.BOOLEAN setVoice(de.y.chat.User, java.lang.String)") };
  /**
   * Interface hash for the old call protocol. Every newCall below repeats this value as a literal
   * rather than reading the field, so the field and all 35 literals must be kept equal by hand.
   */
  private static final long interfaceHash = 5696166965063175829L;
  /**
   * Fixes the stub's serialization identity; a serialized stub deserializes on the other side only
   * if both copies of the class carry this same value.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Decided once in the static initializer. It is true only when the reflective RemoteRef.invoke
   * exists and every Method lookup after it succeeds. When false, every call goes through the
   * operations table and newCall.
   */
  private static boolean useNewInvoke;
  /**
   * Method handles, each resolved once from its declaring interface and passed to RemoteRef.invoke
   * on the new path. They are read only when useNewInvoke is true, so the old path never depends
   * on them being set.
   */
  private static Method addRegisteredUserMethod;
  private static Method changePWRegisteredUserMethod;
  private static Method deopUserMethod;
  private static Method dispatchMessageMethod;
  private static Method doBanMethod;
  private static Method doUnbanMethod;
  private static Method getEMailAddressMethod;
  private static Method getIDMethod;
  private static Method getInetAddressMethod;
  private static Method getInviteMethod;
  private static Method getModerateMethod;
  private static Method getNameMethod;
  private static Method getTopicMethod;
  private static Method getTopicSetByMethod;
  private static Method getTopicSetOnMethod;
  private static Method getUINamesMethod;
  private static Method getVersionMethod;
  private static Method isAliveMethod;
  private static Method isSecretMethod;
  private static Method joinUserMethod;
  /**
   * Overloads get separate fields. joinUserMethod is joinUser(User, int) and joinUserStringMethod
   * is joinUser(User, String, int); kickUserStringMethod and opUserIntMethod are likewise the
   * longer overloads of kickUser and opUser.
   */
  private static Method joinUserStringMethod;
  private static Method kickUserMethod;
  private static Method kickUserStringMethod;
  private static Method listBansMethod;
  private static Method listRegisteredUsersMethod;
  private static Method opUserMethod;
  private static Method opUserIntMethod;
  private static Method partUserMethod;
  private static Method removeRegisteredUserMethod;
  private static Method renameUserMethod;
  private static Method setDeVoiceMethod;
  private static Method setInviteMethod;
  private static Method setModerateMethod;
  private static Method setTopicMethod;
  private static Method setVoiceMethod;
  /**
   * Class objects cached lazily for the reflective lookups. A ternary in the static initializer
   * loads each one through class$ the first time it finds the field null, and reuses the cached
   * instance after that.
   */
  static Class stringClass;
  static Class chatClass;
  static Class userClass;
  static Class objectArrayClass;
  static Class methodClass;
  static Class remoteClass;
  static Class remoteRefClass;
  static Class svChannelClass;
  static Class channelClass;

  /**
   * Leaves the inherited ref null. A stub built this way can make calls only after ref is set,
   * which RemoteObject does when a stub is deserialized. Until then, any method fails with
   * NullPointerException, which the RuntimeException handler passes through unchanged.
   */
  public AdminableChannelImpl_Stub()
  {
  }

  public AdminableChannelImpl_Stub(RemoteRef ref)
  {
    // The RemoteRef identifies the server endpoint and object. Every remote method below calls
    // through it, either by invoke on the new path or by newCall, invoke and done on the old one.
    super(ref);
  }

  /**
   * Forwards five arguments and returns the server's BOOLEAN. For example, with level 3 and flags
   * 0, the new path sends Integer 3 and Integer 0 in a five-element array, while the old path
   * writes them as two raw ints after the three objects.
   */
  public BOOLEAN addRegisteredUser(User user, String nick, String password, int level, int flags)
    throws RemoteException
  {
    try
    {
      // The branch is fixed at class load, so a single stub never mixes paths. Both paths send the
      // same arguments in the same order and return the same type to the caller.
      if (useNewInvoke)
      {
        // The ints are boxed because the argument array holds objects. The long literal is this
        // method's hash, which selects the remote method on the server. It belongs to
        // addRegisteredUser(User, String, String, int, int) and must change if that signature
        // changes.
        Object result = ref.invoke(this, addRegisteredUserMethod, new Object[] { user, nick, password, new Integer(level), new Integer(flags) }, 8173811021191560381L);

        return (BOOLEAN)result;
      }
      // Operation 0 is addRegisteredUser's slot in operations, and the last argument matches
      // interfaceHash.
      RemoteCall call = ref.newCall(this, operations, 0, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        // Written in declared parameter order, and the server reads them back in that order.
        // Swapping two object writes would silently hand the nick in as the password, because both
        // are Strings and the stream carries no parameter names.
        out.writeObject(user);
        out.writeObject(nick);
        out.writeObject(password);
        out.writeInt(level);
        out.writeInt(flags);
      }
      catch (IOException e)
      {
        // MarshalException is itself a RemoteException, so the outer RemoteException handler
        // rethrows it as is instead of wrapping it in UnexpectedException.
        throw new MarshalException("error marshalling arguments", e);
      }
      // Sends the request and blocks for the reply. RemoteRef.invoke(RemoteCall) is declared to
      // throw Exception, which is why the handler chain at the end of the method needs a general
      // Exception case.
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        // Casting null is allowed, so a null reply comes back as null. A reply of any other type
        // raises ClassCastException, which the RuntimeException handler passes through unchanged.
        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        // Runs after a successful read and after either failed read, so the call is always handed
        // back to the RemoteRef once invoke has returned.
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      // Unchecked exceptions, such as a failed cast or a null ref, leave unchanged so the caller
      // sees the real cause.
      throw e;
    }
    catch (RemoteException e)
    {
      // Covers failures reported by the remote layer, as well as the MarshalException and
      // UnmarshalException created above.
      throw e;
    }
    catch (Exception e)
    {
      // Any other checked exception is wrapped so the method keeps its declared throws
      // RemoteException. UnexpectedException is a RemoteException subclass, so callers need only
      // that one catch.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Same shape as addRegisteredUser but with four arguments: user, password, then level and flags
   * as ints. The result is the server's BOOLEAN, or null if the server returned null.
   */
  public BOOLEAN changePWRegisteredUser(User user, String password, int level, int flags)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Four-element array with two boxed ints. The hash literal ties this call to
        // changePWRegisteredUser(User, String, int, int) on the server.
        Object result = ref.invoke(this, changePWRegisteredUserMethod, new Object[] { user, password, new Integer(level), new Integer(flags) }, 8071620090071815443L);

        return (BOOLEAN)result;
      }
      // Operation 1, directly after addRegisteredUser in the alphabetical table.
      RemoteCall call = ref.newCall(this, operations, 1, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        // Order on the wire is object, object, int, int. Any change must match how the server
        // reads operation 1.
        out.writeObject(user);
        out.writeObject(password);
        out.writeInt(level);
        out.writeInt(flags);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        // Releases the call even when reading the BOOLEAN throws.
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Checked exceptions other than RemoteException end up wrapped here rather than escaping the
      // declared signature.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Two object arguments and no primitives, so nothing is boxed on either path.
   */
  public BOOLEAN deopUser(User user, String nick)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The array holds user and nick exactly as given. A null nick travels as a null element,
        // and on the old path writeObject(null) writes a null reference.
        Object result = ref.invoke(this, deopUserMethod, new Object[] { user, nick }, 2727243934622938281L);

        return (BOOLEAN)result;
      }
      // Operation 2 in the table.
      RemoteCall call = ref.newCall(this, operations, 2, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        // User must be serializable for writeObject; if it is not, the IOException becomes a
        // MarshalException before anything is sent.
        out.writeObject(user);
        out.writeObject(nick);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        // Placed in finally so that a ClassNotFoundException for BOOLEAN on this side still
        // releases the call.
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends a message string on behalf of user. The whole string is serialized into the request, and
   * the only thing that comes back is the server's BOOLEAN.
   */
  public BOOLEAN dispatchMessage(User user, String message)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The hash literal selects dispatchMessage(User, String) on the server. Any other
        // two-String-free overload with the same name would need its own hash and Method field.
        Object result = ref.invoke(this, dispatchMessageMethod, new Object[] { user, message }, 5838383551132928083L);

        return (BOOLEAN)result;
      }
      // Operation 3 in the table.
      RemoteCall call = ref.newCall(this, operations, 3, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        // User first, then message, matching the parameter order the server reads for operation 3.
        out.writeObject(user);
        out.writeObject(message);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * The mask string and an int mode travel alongside user. mode is sent as a primitive int on the
   * old path and as a boxed Integer on the new path.
   */
  public BOOLEAN doBan(User user, String mask, int mode)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Three-element array: user, mask, and mode boxed as Integer. For example, mode 1 becomes
        // Integer 1 in slot 2.
        Object result = ref.invoke(this, doBanMethod, new Object[] { user, mask, new Integer(mode) }, -699265266593523428L);

        return (BOOLEAN)result;
      }
      // Operation 4.
      RemoteCall call = ref.newCall(this, operations, 4, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        out.writeObject(user);
        out.writeObject(mask);
        // A four-byte int written after the two objects. The server must read it with readInt, not
        // readObject.
        out.writeInt(mode);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Same argument shape as doBan: user, mask, int mode. It is kept as a separate operation and
   * hash so the server can tell the two apart.
   */
  public BOOLEAN doUnban(User user, String mask, int mode)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Own hash literal, distinct from doBan's even though the parameter lists are identical,
        // because the method name differs.
        Object result = ref.invoke(this, doUnbanMethod, new Object[] { user, mask, new Integer(mode) }, 1858079975494361428L);

        return (BOOLEAN)result;
      }
      // Operation 5, right after doBan.
      RemoteCall call = ref.newCall(this, operations, 5, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        // Same write order as doBan: object, object, int.
        out.writeObject(user);
        out.writeObject(mask);
        out.writeInt(mode);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Takes no arguments and returns a String. The result is deserialized on the client, so a null
   * from the server comes back as null.
   */
  public String getEMailAddress()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The argument array is null because the method takes no parameters.
        Object result = ref.invoke(this, getEMailAddressMethod, null, 6417209150315225223L);

        return (String)result;
      }
      // With nothing to marshal, the old path skips getOutputStream and goes straight from newCall
      // to invoke.
      RemoteCall call = ref.newCall(this, operations, 6, 5696166965063175829L);
      ref.invoke(call);
      String result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (String)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        // Still needed without arguments, because the reply stream must be released after reading
        // the String.
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * No-argument String getter, operation 7. Like every method here, each call reaches the server
   * again; nothing is cached in the stub.
   */
  public String getID()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Null argument array and this method's own hash, selecting getID() on the server.
        Object result = ref.invoke(this, getIDMethod, null, -3973066801809333383L);

        return (String)result;
      }
      RemoteCall call = ref.newCall(this, operations, 7, 5696166965063175829L);
      ref.invoke(call);
      String result;
      try
      {
        ObjectInput in = call.getInputStream();

        // A reply that is not a String fails the cast as a ClassCastException, not as an
        // UnmarshalException.
        result = (String)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Returns an InetAddress that is deserialized on the client from whatever the server sends back.
   */
  public InetAddress getInetAddress()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Cast straight to InetAddress; a null reply is returned as null.
        Object result = ref.invoke(this, getInetAddressMethod, null, 1203238464359368274L);

        return (InetAddress)result;
      }
      // Operation 8.
      RemoteCall call = ref.newCall(this, operations, 8, 5696166965063175829L);
      ref.invoke(call);
      InetAddress result;
      try
      {
        ObjectInput in = call.getInputStream();

        // ClassNotFoundException is possible here in principle because the reply is read as an
        // object, which is why the catch below it exists.
        result = (InetAddress)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Primitive boolean return. The two paths unwrap it differently: the new path unboxes a Boolean,
   * and the old path reads a raw boolean from the stream.
   */
  public boolean getInvite()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        Object result = ref.invoke(this, getInviteMethod, null, 937269144220706078L);

        // The new path returns a boxed Boolean. A null reply would throw NullPointerException on
        // unboxing, which the RuntimeException handler rethrows.
        return ((Boolean)result).booleanValue();
      }
      // Operation 9.
      RemoteCall call = ref.newCall(this, operations, 9, 5696166965063175829L);
      ref.invoke(call);
      boolean result;
      try
      {
        ObjectInput in = call.getInputStream();

        // readBoolean reads a primitive, so no class is resolved. This is why the method has only
        // an IOException handler and no ClassNotFoundException case.
        result = in.readBoolean();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        // Releases the call on both a successful read and a failed one.
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Boolean getter built the same way as getInvite, at operation 10.
   */
  public boolean getModerate()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Unboxed like getInvite; the hash literal is specific to getModerate().
        Object result = ref.invoke(this, getModerateMethod, null, -730466883635794360L);

        return ((Boolean)result).booleanValue();
      }
      RemoteCall call = ref.newCall(this, operations, 10, 5696166965063175829L);
      ref.invoke(call);
      boolean result;
      try
      {
        ObjectInput in = call.getInputStream();

        // A primitive read, so again no ClassNotFoundException handler is needed.
        result = in.readBoolean();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * No-argument String getter, operation 11. It is resolved from Channel in the static
   * initializer.
   */
  public String getName()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The result is cast to String, and a null reply passes through.
        Object result = ref.invoke(this, getNameMethod, null, 6317137956467216454L);

        return (String)result;
      }
      RemoteCall call = ref.newCall(this, operations, 11, 5696166965063175829L);
      ref.invoke(call);
      String result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (String)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * No-argument String getter, operation 12.
   */
  public String getTopic()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        Object result = ref.invoke(this, getTopicMethod, null, -7052695158433267031L);

        return (String)result;
      }
      // The server answers from its current state on each call; the stub keeps no copy of the
      // returned String.
      RemoteCall call = ref.newCall(this, operations, 12, 5696166965063175829L);

      ref.invoke(call);
      String result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (String)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * No-argument String getter, operation 13.
   */
  public String getTopicSetBy()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        Object result = ref.invoke(this, getTopicSetByMethod, null, -8743839828452998137L);

        return (String)result;
      }
      // Opens the call for operation 13 under the same interface hash as every other method.
      RemoteCall call = ref.newCall(this, operations, 13, 5696166965063175829L);

      ref.invoke(call);
      String result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (String)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Primitive long return. The new path unboxes a Long and the old path reads eight raw bytes.
   */
  public long getTopicSetOn()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        Object result = ref.invoke(this, getTopicSetOnMethod, null, -3418657745562027118L);

        // Unboxing a null reply would throw NullPointerException.
        return ((Long)result).longValue();
      }
      RemoteCall call = ref.newCall(this, operations, 14, 5696166965063175829L);
      ref.invoke(call);
      long result;
      try
      {
        ObjectInput in = call.getInputStream();

        // readLong reads a primitive, so only IOException can occur and there is no
        // ClassNotFoundException handler.
        result = in.readLong();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Returns a String array, deserialized whole from the reply. The caller gets its own array;
   * changing it does not affect the server.
   */
  public String[] getUINames()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        Object result = ref.invoke(this, getUINamesMethod, null, -6506195822232784630L);

        // A reply of another array type, such as Object[], fails this cast with
        // ClassCastException.
        return (String[])result;
      }
      RemoteCall call = ref.newCall(this, operations, 15, 5696166965063175829L);

      ref.invoke(call);
      String[] result;
      try
      {
        ObjectInput in = call.getInputStream();

        // The array arrives as a single object through readObject, so the ClassNotFoundException
        // handler below still applies.
        result = (String[])in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Returns an int array; it is resolved from Chat, not Channel, in the static initializer.
   */
  public int[] getVersion()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Cast to int[]; a null reply stays null.
        Object result = ref.invoke(this, getVersionMethod, null, 4020540864573112151L);

        return (int[])result;
      }
      RemoteCall call = ref.newCall(this, operations, 16, 5696166965063175829L);

      ref.invoke(call);
      int[] result;
      try
      {
        ObjectInput in = call.getInputStream();

        // Even though the elements are primitive, an int array is an object, so it is read with
        // readObject and the ClassNotFoundException handler is kept.
        result = (int[])in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Boolean getter, operation 17. A server that cannot be reached produces RemoteException rather
   * than false, so callers checking liveness must catch that exception.
   */
  public boolean isAlive()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Unboxes the Boolean reply; the hash literal belongs to isAlive().
        Object result = ref.invoke(this, isAliveMethod, null, -7806089699036536482L);

        return ((Boolean)result).booleanValue();
      }
      RemoteCall call = ref.newCall(this, operations, 17, 5696166965063175829L);
      ref.invoke(call);
      boolean result;
      try
      {
        ObjectInput in = call.getInputStream();

        // Primitive read, with an IOException handler only.
        result = in.readBoolean();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Boolean getter resolved from SvChannel, unlike getInvite and getModerate, which come from
   * Channel.
   */
  public boolean isSecret()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Unboxes the reply; a null would raise NullPointerException.
        Object result = ref.invoke(this, isSecretMethod, null, -7694665128233213687L);

        return ((Boolean)result).booleanValue();
      }
      // Operation 18.
      RemoteCall call = ref.newCall(this, operations, 18, 5696166965063175829L);
      ref.invoke(call);
      boolean result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = in.readBoolean();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * The shorter joinUser overload: user and an int mode. It uses joinUserMethod and operation 19,
   * so it must not be confused with the String overload below.
   */
  public BOOLEAN joinUser(User user, int mode)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Two-element array with mode boxed. This hash belongs to joinUser(User, int).
        Object result = ref.invoke(this, joinUserMethod, new Object[] { user, new Integer(mode) }, 7914414450364237212L);

        return (BOOLEAN)result;
      }
      RemoteCall call = ref.newCall(this, operations, 19, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        out.writeObject(user);
        // The int is written raw after the user object.
        out.writeInt(mode);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * The longer joinUser overload with a password string. It uses joinUserStringMethod, its own
   * hash and operation 20.
   */
  public BOOLEAN joinUser(User user, String password, int mode)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Three-element array: user, password, and the boxed mode.
        Object result = ref.invoke(this, joinUserStringMethod, new Object[] { user, password, new Integer(mode) }, 2754903669667501528L);

        return (BOOLEAN)result;
      }
      // Operation 20, directly after the other joinUser overload.
      RemoteCall call = ref.newCall(this, operations, 20, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        // Order user, password, mode. The server for operation 20 reads object, object, int.
        out.writeObject(user);
        out.writeObject(password);
        out.writeInt(mode);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * The two-argument kickUser: user and nick, operation 21. The three-argument overload below is a
   * separate operation.
   */
  public BOOLEAN kickUser(User user, String nick)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Two-element array; the hash selects kickUser(User, String).
        Object result = ref.invoke(this, kickUserMethod, new Object[] { user, nick }, -8130618787137225146L);

        return (BOOLEAN)result;
      }
      RemoteCall call = ref.newCall(this, operations, 21, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        // Two objects and no primitives on the wire.
        out.writeObject(user);
        out.writeObject(nick);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * The three-argument kickUser with an extra reason string. It uses kickUserStringMethod and
   * operation 22.
   */
  public BOOLEAN kickUser(User user, String nick, String reason)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Three-element array of user, nick and reason, none of them boxed.
        Object result = ref.invoke(this, kickUserStringMethod, new Object[] { user, nick, reason }, 7809739150508832221L);

        return (BOOLEAN)result;
      }
      RemoteCall call = ref.newCall(this, operations, 22, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        // Order user, nick, reason. Swapping nick and reason would not fail, since both are
        // Strings, but the server would get them mixed up.
        out.writeObject(user);
        out.writeObject(nick);
        out.writeObject(reason);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Single-argument call whose return value is only the server's BOOLEAN; no list of bans comes
   * back through this method's return.
   */
  public BOOLEAN listBans(User user)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // One-element array holding user.
        Object result = ref.invoke(this, listBansMethod, new Object[] { user }, -4418789553095931170L);

        return (BOOLEAN)result;
      }
      // Operation 23.
      RemoteCall call = ref.newCall(this, operations, 23, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        // The user object is the only thing written before invoke.
        out.writeObject(user);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Same shape as listBans: one User argument and a BOOLEAN reply, at operation 24.
   */
  public BOOLEAN listRegisteredUsers(User user)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Its own hash selects listRegisteredUsers(User) on the server.
        Object result = ref.invoke(this, listRegisteredUsersMethod, new Object[] { user }, 871227704004641152L);

        return (BOOLEAN)result;
      }
      RemoteCall call = ref.newCall(this, operations, 24, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        // Writes only the user object.
        out.writeObject(user);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * The two-argument opUser, operation 25; the three-argument overload below adds an int level.
   */
  public BOOLEAN opUser(User user, String nick)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Two-element array; the hash belongs to opUser(User, String).
        Object result = ref.invoke(this, opUserMethod, new Object[] { user, nick }, 4197121031746508255L);

        return (BOOLEAN)result;
      }
      RemoteCall call = ref.newCall(this, operations, 25, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        out.writeObject(user);
        out.writeObject(nick);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * The opUser overload with an int level. It uses opUserIntMethod and operation 26.
   */
  public BOOLEAN opUser(User user, String nick, int level)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // For example, level 2 becomes Integer 2 in the third slot of the array.
        Object result = ref.invoke(this, opUserIntMethod, new Object[] { user, nick, new Integer(level) }, -320270492652961496L);

        return (BOOLEAN)result;
      }
      RemoteCall call = ref.newCall(this, operations, 26, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        out.writeObject(user);
        out.writeObject(nick);
        // The level goes as a raw int after the two objects.
        out.writeInt(level);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Single User argument, resolved from SvChannel, at operation 27.
   */
  public BOOLEAN partUser(User user)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // One-element array; the hash selects partUser(User).
        Object result = ref.invoke(this, partUserMethod, new Object[] { user }, 5722586455154003402L);

        return (BOOLEAN)result;
      }
      RemoteCall call = ref.newCall(this, operations, 27, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        // Only the user object is written.
        out.writeObject(user);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * User and nick, operation 28. It is resolved from Channel.
   */
  public BOOLEAN removeRegisteredUser(User user, String nick)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Two-element array with this method's own hash.
        Object result = ref.invoke(this, removeRegisteredUserMethod, new Object[] { user, nick }, 7873837344080156691L);

        return (BOOLEAN)result;
      }
      RemoteCall call = ref.newCall(this, operations, 28, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        out.writeObject(user);
        // Written after user, matching the parameter order.
        out.writeObject(nick);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends oldNick and newNick alongside user; resolved from SvChannel at operation 29.
   */
  public BOOLEAN renameUser(User user, String oldNick, String newNick)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Array order is user, oldNick, newNick, matching the declared parameters.
        Object result = ref.invoke(this, renameUserMethod, new Object[] { user, oldNick, newNick }, 6931716984316737821L);

        return (BOOLEAN)result;
      }
      RemoteCall call = ref.newCall(this, operations, 29, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        out.writeObject(user);
        // oldNick must precede newNick. Both are Strings, so a swap would not raise an error and
        // would send the rename the wrong way.
        out.writeObject(oldNick);
        out.writeObject(newNick);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * User and nick, operation 30; its mirror setVoice sits at 34.
   */
  public BOOLEAN setDeVoice(User user, String nick)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Two-element array; the hash selects setDeVoice(User, String).
        Object result = ref.invoke(this, setDeVoiceMethod, new Object[] { user, nick }, -704527449160433312L);

        return (BOOLEAN)result;
      }
      RemoteCall call = ref.newCall(this, operations, 30, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        out.writeObject(user);
        out.writeObject(nick);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * A primitive boolean sits between two objects. The wire order is object, boolean, object, and
   * the server must read it in that order.
   */
  public BOOLEAN setInvite(User user, boolean invite, String nick)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The boolean is boxed as Boolean in the middle slot, for example true becomes
        // Boolean.TRUE's value at index 1.
        Object result = ref.invoke(this, setInviteMethod, new Object[] { user, new Boolean(invite), nick }, -774419196693183426L);

        return (BOOLEAN)result;
      }
      RemoteCall call = ref.newCall(this, operations, 31, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        out.writeObject(user);
        // A single raw boolean is written between the two objects, not a Boolean object.
        out.writeBoolean(invite);
        out.writeObject(nick);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * User and a boolean flag, operation 32.
   */
  public BOOLEAN setModerate(User user, boolean moderate)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Two-element array with the flag boxed as Boolean.
        Object result = ref.invoke(this, setModerateMethod, new Object[] { user, new Boolean(moderate) }, 1148942984926446508L);

        return (BOOLEAN)result;
      }
      RemoteCall call = ref.newCall(this, operations, 32, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        out.writeObject(user);
        // The flag is written as a primitive after the user object.
        out.writeBoolean(moderate);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * User and the topic string, operation 33.
   */
  public BOOLEAN setTopic(User user, String topic)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Two-element array; the hash selects setTopic(User, String).
        Object result = ref.invoke(this, setTopicMethod, new Object[] { user, topic }, -7607594923651191193L);

        return (BOOLEAN)result;
      }
      RemoteCall call = ref.newCall(this, operations, 33, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        out.writeObject(user);
        out.writeObject(topic);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * User and nick, operation 34, the last entry in operations.
   */
  public BOOLEAN setVoice(User user, String nick)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Two-element array; the hash selects setVoice(User, String).
        Object result = ref.invoke(this, setVoiceMethod, new Object[] { user, nick }, 2552451660371402851L);

        return (BOOLEAN)result;
      }
      // 34 is the table's final index. A new operation that sorts after setVoice would take 35,
      // and one that sorts earlier would shift this index.
      RemoteCall call = ref.newCall(this, operations, 34, 5696166965063175829L);
      try
      {
        ObjectOutput out = call.getOutputStream();

        out.writeObject(user);
        out.writeObject(nick);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      BOOLEAN result;
      try
      {
        ObjectInput in = call.getInputStream();

        result = (BOOLEAN)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Runs once when the class is initialized, before any stub method can run. It fills every static
   * Method and Class field and settles useNewInvoke for the life of the class.
   */
  static
  {
    try
    {
      // Probes for the reflective RemoteRef.invoke; falls back to the old call protocol if absent.
      (remoteRefClass == null ? (remoteRefClass = class$("java.rmi.server.RemoteRef")) : remoteRefClass).getMethod("invoke", new Class[] { remoteClass == null ? (remoteClass = class$("java.rmi.Remote")) : remoteClass, methodClass == null ? (methodClass = class$("java.lang.reflect.Method")) : methodClass, objectArrayClass == null ? (objectArrayClass = class$("[Ljava.lang.Object;")) : objectArrayClass, Long.TYPE });
      // Reached only when the probe found the four-argument invoke. It is set before the lookups,
      // so a NoSuchMethodException from any later lookup still resets it to false in the catch.
      useNewInvoke = true;
      // getMethod needs the exact parameter types: int parameters use Integer.TYPE, not
      // Integer.class, or the lookup fails and turns off the new path for every method.
      addRegisteredUserMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("addRegisteredUser", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass, Integer.TYPE, Integer.TYPE });
      changePWRegisteredUserMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("changePWRegisteredUser", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass, Integer.TYPE, Integer.TYPE });
      deopUserMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("deopUser", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass });
      dispatchMessageMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("dispatchMessage", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass });
      doBanMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("doBan", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass, Integer.TYPE });
      doUnbanMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("doUnban", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass, Integer.TYPE });
      // getEMailAddress, getID, getInetAddress, getVersion and isAlive are looked up on Chat.
      // isSecret, both joinUser overloads, partUser and renameUser are looked up on SvChannel. All
      // the others are looked up on Channel.
      getEMailAddressMethod = (chatClass == null ? (chatClass = class$("de.y.chat.Chat")) : chatClass).getMethod("getEMailAddress", new Class[0]);
      getIDMethod = (chatClass == null ? (chatClass = class$("de.y.chat.Chat")) : chatClass).getMethod("getID", new Class[0]);
      getInetAddressMethod = (chatClass == null ? (chatClass = class$("de.y.chat.Chat")) : chatClass).getMethod("getInetAddress", new Class[0]);
      getInviteMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("getInvite", new Class[0]);
      getModerateMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("getModerate", new Class[0]);
      getNameMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("getName", new Class[0]);
      getTopicMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("getTopic", new Class[0]);
      getTopicSetByMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("getTopicSetBy", new Class[0]);
      getTopicSetOnMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("getTopicSetOn", new Class[0]);
      getUINamesMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("getUINames", new Class[0]);
      getVersionMethod = (chatClass == null ? (chatClass = class$("de.y.chat.Chat")) : chatClass).getMethod("getVersion", new Class[0]);
      isAliveMethod = (chatClass == null ? (chatClass = class$("de.y.chat.Chat")) : chatClass).getMethod("isAlive", new Class[0]);
      isSecretMethod = (svChannelClass == null ? (svChannelClass = class$("de.y.chat.server.SvChannel")) : svChannelClass).getMethod("isSecret", new Class[0]);
      // The two joinUser lookups differ only in their parameter arrays, and each fills its own
      // field.
      joinUserMethod = (svChannelClass == null ? (svChannelClass = class$("de.y.chat.server.SvChannel")) : svChannelClass).getMethod("joinUser", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, Integer.TYPE });
      joinUserStringMethod = (svChannelClass == null ? (svChannelClass = class$("de.y.chat.server.SvChannel")) : svChannelClass).getMethod("joinUser", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass, Integer.TYPE });
      kickUserMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("kickUser", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass });
      kickUserStringMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("kickUser", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass });
      listBansMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("listBans", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass });
      listRegisteredUsersMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("listRegisteredUsers", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass });
      opUserMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("opUser", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass });
      opUserIntMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("opUser", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass, Integer.TYPE });
      partUserMethod = (svChannelClass == null ? (svChannelClass = class$("de.y.chat.server.SvChannel")) : svChannelClass).getMethod("partUser", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass });
      removeRegisteredUserMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("removeRegisteredUser", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass });
      renameUserMethod = (svChannelClass == null ? (svChannelClass = class$("de.y.chat.server.SvChannel")) : svChannelClass).getMethod("renameUser", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass });
      setDeVoiceMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("setDeVoice", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass });
      // A primitive boolean parameter is matched with Boolean.TYPE.
      setInviteMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("setInvite", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, Boolean.TYPE, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass });
      setModerateMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("setModerate", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, Boolean.TYPE });
      setTopicMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("setTopic", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass });
      setVoiceMethod = (channelClass == null ? (channelClass = class$("de.y.chat.Channel")) : channelClass).getMethod("setVoice", new Class[] { userClass == null ? (userClass = class$("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass });
    }
    catch (NoSuchMethodException e)
    {
      // Any missing method sends every call through the old operations path. Method fields
      // assigned before the failure keep their values but are not read.
      useNewInvoke = false;
    }
  }

  /**
   * Loads a class by name for the Class caches. Errors from here are not caught by the
   * NoSuchMethodException handler, so they stop class initialization instead of triggering the
   * fallback.
   */
  static Class class$(String className)
  {
    try
    {
      // Class.forName uses this class's loader, so the chat interfaces must be visible to the
      // loader that loaded the stub.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Rethrown as NoClassDefFoundError, an Error, with the original message kept.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
