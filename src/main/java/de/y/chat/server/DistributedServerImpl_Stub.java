/*
 * Client-side proxy that forwards each call on the DistributedServer, AdminableServer, ChatServer
 * and Chat interfaces to a remote object through the RemoteRef inherited from RemoteStub. No
 * method does any work locally. Each method takes one of two paths, chosen once by the static
 * initializer through the shared useNewInvoke flag. On the reflective path it hands the reflected
 * Method, the boxed arguments and a per-method hash to ref.invoke. On the fallback path it opens a
 * RemoteCall by index into the operations table, writes the arguments in parameter order, invokes,
 * reads the result and releases the call with done. Failures reach callers only as
 * RuntimeException or RemoteException subclasses.
 */
package de.y.chat.server;

import de.y.chat.AdminableServer;
import de.y.chat.Chat;
import de.y.chat.ChatServer;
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
 * Final class whose instances hold only the inherited ref; all the Method, Class and Operation
 * fields below are static and shared by every instance, and each interface method it implements
 * goes over that ref rather than running in this process.
 */
public final class DistributedServerImpl_Stub extends RemoteStub implements DistributedServer, Remote, AdminableServer, ChatServer, Chat {
    /**
     * Operation descriptors for the fallback path, 21 entries indexed 0 to 20. The int passed to
     * newCall is an index into this array, so connect(User, int) passes 2 and reaches the third
     * entry, the one naming the int overload. Entries are sorted by method name with overloads
     * adjacent. Inserting or reordering an entry shifts every index after it, so each newCall
     * literal below must change with it.
     */
    private static final Operation[] operations = new Operation[]{new Operation("de.y.lang.BOOLEAN adminCommand(java.lang.String)"), new Operation("de.y.lang.BOOLEAN connect(de.y.chat.User)"), new Operation("de.y.lang.BOOLEAN connect(de.y.chat.User, int)"), new Operation("boolean containsUsername(java.lang.String)"), new Operation("de.y.lang.BOOLEAN disconnect(de.y.chat.User)"), new Operation("de.y.chat.server.SvChannel getChannel(java.lang.String)"), new Operation("java.lang.String getChannels(int, int)[][]"), new Operation("java.lang.String getComment()"), new Operation("java.lang.String getEMailAddress()"), new Operation("java.lang.String getID()"), new Operation("java.net.InetAddress getInetAddress()"), new Operation("java.lang.String getName()"), new Operation("de.y.chat.User getTheUser(java.lang.String)"), new Operation("de.y.lang.BOOLEAN getUserinfo(de.y.chat.User, java.lang.String)"), new Operation("int getVersion()[]"), new Operation("boolean isAlive()"), new Operation("de.y.lang.BOOLEAN joinChannel(de.y.chat.User, java.lang.String, int)"), new Operation("de.y.lang.BOOLEAN joinChannel(de.y.chat.User, java.lang.String, java.lang.String, int)"), new Operation("de.y.lang.BOOLEAN partChannel(de.y.chat.User, java.lang.String)"), new Operation("de.y.lang.BOOLEAN renameUser(de.y.chat.User, java.lang.String)"), new Operation("de.y.lang.BOOLEAN sendPrivateMessage(de.y.chat.User, java.lang.String, java.lang.String)")};
    /**
     * Interface hash for the fallback path; every newCall below passes the same value as its own
     * literal, so editing this field alone changes none of the calls.
     */
    private static final long interfaceHash = -2261480053615787541L;
    /**
     * Serial version used when a stub instance is serialized or read back; a reader whose class
     * declares a different value rejects the stream with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Written only by the static initializer. It is true only when RemoteRef has the four-argument
     * invoke and every Method lookup succeeded, and false otherwise. Every remote method reads it
     * to choose its path.
     */
    private static boolean useNewInvoke;
    /**
     * Reflected interface methods passed to ref.invoke on the reflective path, one per remote
     * operation; when useNewInvoke is false they may be null or partly filled, and that path is
     * then never taken.
     */
    private static Method adminCommandMethod;
    private static Method connectMethod;
    /**
     * The connect overload taking an int level; it is told apart from connectMethod only by the
     * Integer.TYPE in its lookup.
     */
    private static Method connectWithLevelMethod;
    private static Method containsUsernameMethod;
    private static Method disconnectMethod;
    private static Method getChannelMethod;
    private static Method getChannelsMethod;
    private static Method getCommentMethod;
    private static Method getEMailAddressMethod;
    private static Method getIDMethod;
    private static Method getInetAddressMethod;
    private static Method getNameMethod;
    private static Method getTheUserMethod;
    private static Method getUserinfoMethod;
    private static Method getVersionMethod;
    private static Method isAliveMethod;
    private static Method joinChannelMethod;
    /**
     * The joinChannel overload with an extra String key between the channel and the int flags.
     */
    private static Method joinChannelWithKeyMethod;
    private static Method partChannelMethod;
    private static Method renameUserMethod;
    private static Method sendPrivateMessageMethod;
    /**
     * Package-visible Class cache filled on demand by the static initializer's
     * null-check-and-assign pattern, so each class name goes through classOf at most once even
     * though several lookups need it.
     */
    static Class stringClass;
    static Class chatClass;
    static Class userClass;
    static Class objectArrayClass;
    static Class methodClass;
    static Class remoteClass;
    static Class remoteRefClass;
    static Class chatServerClass;
    static Class adminableServerClass;
    static Class distributedServerClass;

    /**
     * Loads a class by its binary name, for example "[Ljava.lang.Object;" for Object[]. A missing
     * class becomes NoClassDefFoundError, an Error the static initializer does not catch. In that
     * case initialization of this class fails instead of falling back to the operations table.
     */
    static Class classOf(String x0) {
        try {
            return Class.forName(x0);
        }
        catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

    /**
     * Forwards an admin command string and returns the server's BOOLEAN. Like every method below,
     * it needs ref to be set on either path.
     */
    public BOOLEAN adminCommand(String command) throws RemoteException {
        try {
            Object result;
            // Reflective path: the argument travels boxed in an Object array, and the long
            // identifies this method to the RemoteRef. The returned Object is cast, so a result of
            // another type ends as ClassCastException, which the RuntimeException handler
            // rethrows.
            if (useNewInvoke) {
                result = this.ref.invoke(this, adminCommandMethod, new Object[]{command}, 8372141094802087708L);
                return (BOOLEAN) result;
            }
            // Fallback path: index 0 selects the adminCommand descriptor in operations, and the
            // interface hash accompanies it on the call.
            RemoteCall call = this.ref.newCall(this, operations, 0, -2261480053615787541L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(command);
            }
            catch (IOException ex) {
                // A failure while writing arguments becomes MarshalException, which is a
                // RemoteException, so the outer handler passes it on unchanged.
                throw new MarshalException("error marshalling arguments", ex);
            }
            // Sends the call and waits for the reply; a remote failure surfaces here as an
            // exception before anything is read back.
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // A null written by the server casts to a null BOOLEAN, so callers must allow for
                // null.
                return (BOOLEAN) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                // Releases the call after the result has been read or reading has failed; it runs
                // after the return value is computed but before the method returns.
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            // Wraps checked exceptions this signature does not declare. The reflective invoke is
            // declared to throw Exception, so its non-remote failures end up here.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends one User and returns the server's BOOLEAN verdict.
     */
    public BOOLEAN connect(User user) throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, connectMethod, new Object[]{user}, -3509680558388170509L);
                return (BOOLEAN) result;
            }
            // Index 1 is connect(User); the overload with a level is index 2, so the two literals
            // must not be swapped.
            RemoteCall call = this.ref.newCall(this, operations, 1, -2261480053615787541L);
            try {
                ObjectOutput out = call.getOutputStream();
                // If the User cannot be serialized, writeObject throws an IOException, which
                // becomes MarshalException.
                out.writeObject(user);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (BOOLEAN) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same as connect(User), but also carries an int level.
     */
    public BOOLEAN connect(User user, int level) throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                // The int level is boxed to Integer for the reflective call; the boxing is needed
                // because the argument array holds only objects.
                result = this.ref.invoke(this, connectWithLevelMethod, new Object[]{user, new Integer(level)}, -12909736583348858L);
                return (BOOLEAN) result;
            }
            RemoteCall call = this.ref.newCall(this, operations, 2, -2261480053615787541L);
            try {
                ObjectOutput out = call.getOutputStream();
                // Written in parameter order, the object first and then the raw four-byte int. The
                // receiving side must read them in the same order; for example, level 5 goes as
                // the int 5 right after the User.
                out.writeObject(user);
                out.writeInt(level);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (BOOLEAN) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Asks the server whether a nickname is known and returns a primitive boolean.
     */
    @Override
    public boolean containsUsername(String nick) throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, containsUsernameMethod, new Object[]{nick}, 7445105213979546732L);
                // The reflective path returns the boolean boxed, so the cast to Boolean is unboxed
                // on return; a null result would throw NullPointerException, which the
                // RuntimeException handler rethrows.
                return (Boolean)result;
            }
            RemoteCall call = this.ref.newCall(this, operations, 3, -2261480053615787541L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(nick);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // The fallback path reads a primitive boolean straight from the stream. Nothing is
                // deserialized, so ClassNotFoundException cannot occur and it has no handler here.
                return in.readBoolean();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends the User to be disconnected and returns the server's BOOLEAN.
     */
    public BOOLEAN disconnect(User user) throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, disconnectMethod, new Object[]{user}, 5465088317265858145L);
                return (BOOLEAN) result;
            }
            // Index 4 is disconnect(User), with containsUsername at index 3 sitting between the
            // connect overloads and this entry.
            RemoteCall call = this.ref.newCall(this, operations, 4, -2261480053615787541L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(user);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (BOOLEAN) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Looks up a channel by name and returns the SvChannel the server sends back.
     */
    @Override
    public SvChannel getChannel(String name) throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, getChannelMethod, new Object[]{name}, -6987042661061354499L);
                return (SvChannel)result;
            }
            RemoteCall call = this.ref.newCall(this, operations, 5, -2261480053615787541L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(name);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // The returned object's class must be loadable on this side, or readObject throws
                // ClassNotFoundException, which is reported as UnmarshalException.
                return (SvChannel) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Requests a page of channel data, starting at offset and limited by max, as a two-dimensional
     * String array.
     */
    public String[][] getChannels(int offset, int max) throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                // Both ints are boxed as Integer, in parameter order, for the reflective call.
                result = this.ref.invoke(this, getChannelsMethod, new Object[]{new Integer(offset), new Integer(max)}, -2624555749999302031L);
                return (String[][])result;
            }
            RemoteCall call = this.ref.newCall(this, operations, 6, -2261480053615787541L);
            try {
                ObjectOutput out = call.getOutputStream();
                // Written as two raw ints, offset before max, so getChannels(10, 5) sends 10 and
                // then 5.
                out.writeInt(offset);
                out.writeInt(max);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // The array travels as one serialized object and is cast back; a null from the
                // server casts to null.
                return (String[][])in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Fetches the server's comment string.
     */
    public String getComment() throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                // The method takes no arguments, so null is passed where the argument array would
                // go.
                result = this.ref.invoke(this, getCommentMethod, null, 5198810320274731595L);
                return (String)result;
            }
            // Index 7. With no arguments the output stream is never opened, and the call goes
            // straight to invoke.
            RemoteCall call = this.ref.newCall(this, operations, 7, -2261480053615787541L);
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (String) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Fetches the server's e-mail address string through the same argument-free pattern as
     * getComment.
     */
    public String getEMailAddress() throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, getEMailAddressMethod, null, 6417209150315225223L);
                return (String)result;
            }
            // Index 8 in operations.
            RemoteCall call = this.ref.newCall(this, operations, 8, -2261480053615787541L);
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (String) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Fetches the server's ID string.
     */
    @Override
    public String getID() throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, getIDMethod, null, -3973066801809333383L);
                return (String)result;
            }
            // Index 9 in operations.
            RemoteCall call = this.ref.newCall(this, operations, 9, -2261480053615787541L);
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (String) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Fetches the server's network address.
     */
    @Override
    public InetAddress getInetAddress() throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, getInetAddressMethod, null, 1203238464359368274L);
                return (InetAddress)result;
            }
            RemoteCall call = this.ref.newCall(this, operations, 10, -2261480053615787541L);
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // The address arrives as a serialized InetAddress object and is cast back.
                return (InetAddress) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Fetches the server's name string.
     */
    public String getName() throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, getNameMethod, null, 6317137956467216454L);
                return (String)result;
            }
            // Index 11 in operations.
            RemoteCall call = this.ref.newCall(this, operations, 11, -2261480053615787541L);
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (String) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Looks up a User by nickname on the server.
     */
    @Override
    public User getTheUser(String nick) throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, getTheUserMethod, new Object[]{nick}, -2185412318225463534L);
                return (User)result;
            }
            RemoteCall call = this.ref.newCall(this, operations, 12, -2261480053615787541L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(nick);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // The User comes back deserialized, and a null result casts to null.
                return (User) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends a User and a name and returns the server's BOOLEAN.
     */
    public BOOLEAN getUserinfo(User user, String name) throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, getUserinfoMethod, new Object[]{user, name}, 5854331022547286784L);
                return (BOOLEAN) result;
            }
            RemoteCall call = this.ref.newCall(this, operations, 13, -2261480053615787541L);
            try {
                ObjectOutput out = call.getOutputStream();
                // The User is written before the name, matching the parameter order in
                // getUserinfoMethod's lookup.
                out.writeObject(user);
                out.writeObject(name);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (BOOLEAN) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Fetches the server's version numbers as an int array.
     */
    public int[] getVersion() throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, getVersionMethod, null, 4020540864573112151L);
                return (int[])result;
            }
            RemoteCall call = this.ref.newCall(this, operations, 14, -2261480053615787541L);
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // An int array is an object on the stream, so it is read with readObject and cast,
                // unlike the primitive boolean returns.
                return (int[]) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Checks whether the server responds; any transport failure surfaces as a RemoteException
     * rather than a false result.
     */
    public boolean isAlive() throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, isAliveMethod, null, -7806089699036536482L);
                // The boxed Boolean is unboxed on return, so a null result would throw
                // NullPointerException.
                return (Boolean)result;
            }
            RemoteCall call = this.ref.newCall(this, operations, 15, -2261480053615787541L);
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // Like containsUsername, this reads a raw boolean, so only IOException needs
                // handling.
                return in.readBoolean();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Joins a User to a channel with int flags and no key.
     */
    @Override
    public BOOLEAN joinChannel(User user, String channel, int flags) throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                // The flags are boxed to Integer as the third element, after the user and the
                // channel.
                result = this.ref.invoke(this, joinChannelMethod, new Object[]{user, channel, new Integer(flags)}, 623997592673287212L);
                return (BOOLEAN) result;
            }
            // Index 16 is the three-parameter joinChannel; the keyed overload is index 17.
            RemoteCall call = this.ref.newCall(this, operations, 16, -2261480053615787541L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(user);
                out.writeObject(channel);
                out.writeInt(flags);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (BOOLEAN) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public BOOLEAN joinChannel(User user, String channel, String key, int flags) throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, joinChannelWithKeyMethod, new Object[]{user, channel, key, new Integer(flags)}, 6955954720390595264L);
                return (BOOLEAN) result;
            }
            // Index 17 is the four-parameter joinChannel with a key.
            RemoteCall call = this.ref.newCall(this, operations, 17, -2261480053615787541L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(user);
                out.writeObject(channel);
                // The key is written between channel and flags; reordering these writes would
                // shift every later value on the stream.
                out.writeObject(key);
                out.writeInt(flags);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (BOOLEAN) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Removes a User from the named channel and returns the server's BOOLEAN.
     */
    public BOOLEAN partChannel(User user, String channel) throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, partChannelMethod, new Object[]{user, channel}, -880498450421414506L);
                return (BOOLEAN) result;
            }
            // Index 18 in operations.
            RemoteCall call = this.ref.newCall(this, operations, 18, -2261480053615787541L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(user);
                out.writeObject(channel);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (BOOLEAN) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Asks the server to give the User a new name and returns its BOOLEAN verdict.
     */
    public BOOLEAN renameUser(User user, String name) throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, renameUserMethod, new Object[]{user, name}, 7107897187172329247L);
                return (BOOLEAN) result;
            }
            // Index 19 in operations.
            RemoteCall call = this.ref.newCall(this, operations, 19, -2261480053615787541L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(user);
                out.writeObject(name);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (BOOLEAN) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends a private message from a User to the dst name and returns the server's BOOLEAN.
     */
    public BOOLEAN sendPrivateMessage(User user, String dst, String msg) throws RemoteException {
        try {
            Object result;
            if (useNewInvoke) {
                result = this.ref.invoke(this, sendPrivateMessageMethod, new Object[]{user, dst, msg}, -4868890441489009266L);
                return (BOOLEAN) result;
            }
            // Index 20, the last entry in operations.
            RemoteCall call = this.ref.newCall(this, operations, 20, -2261480053615787541L);
            try {
                ObjectOutput out = call.getOutputStream();
                // Written as user, then dst, then msg; the two Strings have the same type, so
                // swapping them would not fail but would exchange recipient and text.
                out.writeObject(user);
                out.writeObject(dst);
                out.writeObject(msg);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (BOOLEAN) in.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Leaves ref unset. RemoteObject's readObject restores ref when a serialized stub is read, and
     * any call made before ref is set fails with NullPointerException.
     */
    public DistributedServerImpl_Stub() {
    }

    /**
     * Binds the stub to the RemoteRef that carries every call made through it.
     */
    public DistributedServerImpl_Stub(RemoteRef ref) {
        super(ref);
    }

    static {
        // Use the reflective RemoteRef.invoke when available, otherwise fall back to the operation table.
        try {
            // Probes RemoteRef for invoke(Remote, Method, Object[], long). If it is absent,
            // getMethod throws NoSuchMethodException before useNewInvoke is set, so the flag keeps
            // its default false.
            Class ref = remoteRefClass == null ? (remoteRefClass = DistributedServerImpl_Stub.classOf("java.rmi.server.RemoteRef")) : remoteRefClass;
            ref.getMethod("invoke", new Class[]{remoteClass == null ? (remoteClass = DistributedServerImpl_Stub.classOf("java.rmi.Remote")) : remoteClass, methodClass == null ? (methodClass = DistributedServerImpl_Stub.classOf("java.lang.reflect.Method")) : methodClass, objectArrayClass == null ? (objectArrayClass = DistributedServerImpl_Stub.classOf("[Ljava.lang.Object;")) : objectArrayClass, Long.TYPE});
            // Set before the Method lookups, so the catch below must reset it if any lookup fails;
            // otherwise calls would pass a null Method to invoke.
            useNewInvoke = true;
            // Each Method is looked up on the interface named here, for example adminCommand on
            // AdminableServer and getVersion on Chat, by name and exact parameter types. Any
            // change to one of those signatures makes its lookup fail and sends every call down
            // the fallback path.
            adminCommandMethod = (adminableServerClass == null ? (adminableServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.AdminableServer")) : adminableServerClass).getMethod("adminCommand", new Class[]{stringClass == null ? (stringClass = DistributedServerImpl_Stub.classOf("java.lang.String")) : stringClass});
            connectMethod = (chatServerClass == null ? (chatServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.ChatServer")) : chatServerClass).getMethod("connect", new Class[]{userClass == null ? (userClass = DistributedServerImpl_Stub.classOf("de.y.chat.User")) : userClass});
            // The two connect lookups differ only by the trailing Integer.TYPE, which selects the
            // int overload.
            connectWithLevelMethod = (chatServerClass == null ? (chatServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.ChatServer")) : chatServerClass).getMethod("connect", new Class[]{userClass == null ? (userClass = DistributedServerImpl_Stub.classOf("de.y.chat.User")) : userClass, Integer.TYPE});
            containsUsernameMethod = (distributedServerClass == null ? (distributedServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.server.DistributedServer")) : distributedServerClass).getMethod("containsUsername", new Class[]{stringClass == null ? (stringClass = DistributedServerImpl_Stub.classOf("java.lang.String")) : stringClass});
            disconnectMethod = (chatServerClass == null ? (chatServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.ChatServer")) : chatServerClass).getMethod("disconnect", new Class[]{userClass == null ? (userClass = DistributedServerImpl_Stub.classOf("de.y.chat.User")) : userClass});
            getChannelMethod = (distributedServerClass == null ? (distributedServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.server.DistributedServer")) : distributedServerClass).getMethod("getChannel", new Class[]{stringClass == null ? (stringClass = DistributedServerImpl_Stub.classOf("java.lang.String")) : stringClass});
            // Two Integer.TYPE entries match getChannels(int, int); a lookup with Integer.class
            // would not match the primitive parameters.
            getChannelsMethod = (chatServerClass == null ? (chatServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.ChatServer")) : chatServerClass).getMethod("getChannels", new Class[]{Integer.TYPE, Integer.TYPE});
            // An empty Class array looks up the argument-free getComment.
            getCommentMethod = (chatServerClass == null ? (chatServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.ChatServer")) : chatServerClass).getMethod("getComment", new Class[0]);
            getEMailAddressMethod = (chatClass == null ? (chatClass = DistributedServerImpl_Stub.classOf("de.y.chat.Chat")) : chatClass).getMethod("getEMailAddress", new Class[0]);
            getIDMethod = (chatClass == null ? (chatClass = DistributedServerImpl_Stub.classOf("de.y.chat.Chat")) : chatClass).getMethod("getID", new Class[0]);
            getInetAddressMethod = (chatClass == null ? (chatClass = DistributedServerImpl_Stub.classOf("de.y.chat.Chat")) : chatClass).getMethod("getInetAddress", new Class[0]);
            getNameMethod = (chatServerClass == null ? (chatServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.ChatServer")) : chatServerClass).getMethod("getName", new Class[0]);
            getTheUserMethod = (distributedServerClass == null ? (distributedServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.server.DistributedServer")) : distributedServerClass).getMethod("getTheUser", new Class[]{stringClass == null ? (stringClass = DistributedServerImpl_Stub.classOf("java.lang.String")) : stringClass});
            getUserinfoMethod = (chatServerClass == null ? (chatServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.ChatServer")) : chatServerClass).getMethod("getUserinfo", new Class[]{userClass == null ? (userClass = DistributedServerImpl_Stub.classOf("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = DistributedServerImpl_Stub.classOf("java.lang.String")) : stringClass});
            getVersionMethod = (chatClass == null ? (chatClass = DistributedServerImpl_Stub.classOf("de.y.chat.Chat")) : chatClass).getMethod("getVersion", new Class[0]);
            isAliveMethod = (chatClass == null ? (chatClass = DistributedServerImpl_Stub.classOf("de.y.chat.Chat")) : chatClass).getMethod("isAlive", new Class[0]);
            joinChannelMethod = (chatServerClass == null ? (chatServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.ChatServer")) : chatServerClass).getMethod("joinChannel", new Class[]{userClass == null ? (userClass = DistributedServerImpl_Stub.classOf("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = DistributedServerImpl_Stub.classOf("java.lang.String")) : stringClass, Integer.TYPE});
            // String appears twice, once for the channel and once for the key, matching the
            // four-parameter joinChannel.
            joinChannelWithKeyMethod = (chatServerClass == null ? (chatServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.ChatServer")) : chatServerClass).getMethod("joinChannel", new Class[]{userClass == null ? (userClass = DistributedServerImpl_Stub.classOf("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = DistributedServerImpl_Stub.classOf("java.lang.String")) : stringClass, stringClass == null ? (stringClass = DistributedServerImpl_Stub.classOf("java.lang.String")) : stringClass, Integer.TYPE});
            partChannelMethod = (chatServerClass == null ? (chatServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.ChatServer")) : chatServerClass).getMethod("partChannel", new Class[]{userClass == null ? (userClass = DistributedServerImpl_Stub.classOf("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = DistributedServerImpl_Stub.classOf("java.lang.String")) : stringClass});
            renameUserMethod = (chatServerClass == null ? (chatServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.ChatServer")) : chatServerClass).getMethod("renameUser", new Class[]{userClass == null ? (userClass = DistributedServerImpl_Stub.classOf("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = DistributedServerImpl_Stub.classOf("java.lang.String")) : stringClass});
            // The last lookup; useNewInvoke stays true only if every lookup up to and including
            // this one succeeded.
            sendPrivateMessageMethod = (chatServerClass == null ? (chatServerClass = DistributedServerImpl_Stub.classOf("de.y.chat.ChatServer")) : chatServerClass).getMethod("sendPrivateMessage", new Class[]{userClass == null ? (userClass = DistributedServerImpl_Stub.classOf("de.y.chat.User")) : userClass, stringClass == null ? (stringClass = DistributedServerImpl_Stub.classOf("java.lang.String")) : stringClass, stringClass == null ? (stringClass = DistributedServerImpl_Stub.classOf("java.lang.String")) : stringClass});
        }
        catch (NoSuchMethodException e) {
            // Reached when the probe or any lookup fails. Every method then uses the operations
            // table, and any Method fields already assigned stay set but are not read.
            useNewInvoke = false;
        }
    }
}
