/*
 * Client-side proxy for the master server: each method sends its one argument over RMI and, for
 * the BOOLEAN methods, reads the reply. A static initializer checks whether RemoteRef offers the
 * four-argument invoke with a reflected Method and a hash. If it does, calls use that path with
 * per-method hashes. If not, they use the older newCall, invoke and done sequence with an
 * operation index and the interface hash. The skeleton's dispatch decodes both forms.
 * RuntimeException and RemoteException reach the caller unchanged; any other checked exception is
 * wrapped in UnexpectedException.
 */
package de.y.chat.server;

import de.y.lang.BOOLEAN;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class MasterServerImpl_Stub extends RemoteStub
    implements Remote, MasterServer
{

    /**
     * Leaves the remote reference unset, so the methods need a reference supplied in some other
     * way before use.
     */
    public MasterServerImpl_Stub()
    {
    }

    /**
     * Every method routes through the given reference.
     */
    public MasterServerImpl_Stub(RemoteRef ref)
    {
        super(ref);
    }

    public void addServer(DistributedServer server)
        throws RemoteException
    {
        try
        {
            // Decided once in the static initializer and shared by all instances.
            if(useNewInvoke)
            {
                // The hash picks the method on the server side, and the skeleton maps this value
                // to opnum 0.
                ref.invoke(this, addServerMethod, new Object[] {
                    server
                }, -5054132971431646614L);
            } else
            {
                // Index 0 selects addServer in the operations table, and the interface hash must
                // match the skeleton's or dispatch throws SkeletonMismatchException.
                RemoteCall call = ref.newCall(this, operations, 0, -1665795920403228304L);
                try
                {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(server);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                // Sends the call and waits for the reply. For this void method no result is read;
                // done then releases the call.
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            // The method only declares RemoteException, so any other checked exception, for
            // example one from invoke's broad signature, is wrapped rather than leaked.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public BOOLEAN containsUsername(String username)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object result = ref.invoke(this, containsUsernameMethod, new Object[] {
                    username
                }, 1331229616904985729L);
                // A reply of another type fails this cast, and the ClassCastException passes
                // through the RuntimeException clause.
                return (BOOLEAN)result;
            }
            // Index 1 must stay paired with containsUsername in both the stub's and the skeleton's
            // tables.
            RemoteCall call = ref.newCall(this, operations, 1, -1665795920403228304L);
            try
            {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(username);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            // The reply is only read after invoke returns successfully.
            ref.invoke(call);
            BOOLEAN result;
            try
            {
                ObjectInput in = call.getInputStream();
                result = (BOOLEAN)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally
            {
                // Done runs in finally, so the call is released even when decoding the reply
                // fails.
                ref.done(call);
            }
            return result;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public BOOLEAN getChannel(String channelName)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object result = ref.invoke(this, getChannelMethod, new Object[] {
                    channelName
                }, 5475378133168038087L);
                return (BOOLEAN)result;
            }
            // Index 2 pairs with getChannel in both tables.
            RemoteCall call = ref.newCall(this, operations, 2, -1665795920403228304L);
            try
            {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(channelName);
            }
            catch(IOException e)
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
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally
            {
                ref.done(call);
            }
            return result;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public BOOLEAN getUser(String userName)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object result = ref.invoke(this, getUserMethod, new Object[] {
                    userName
                }, -3596425857021030088L);
                return (BOOLEAN)result;
            }
            // Index 3 pairs with getUser in both tables.
            RemoteCall call = ref.newCall(this, operations, 3, -1665795920403228304L);
            try
            {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userName);
            }
            catch(IOException e)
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
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally
            {
                ref.done(call);
            }
            return result;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void removeServer(DistributedServer server)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, removeServerMethod, new Object[] {
                    server
                }, -3956472857772680718L);
            } else
            {
                // Index 4 pairs with removeServer in both tables.
                RemoteCall call = ref.newCall(this, operations, 4, -1665795920403228304L);
                try
                {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(server);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError. Since that is an Error, the static
     * initializer's NoSuchMethodException clause does not catch it, and class initialization
     * fails.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static final long serialVersionUID = 2L;
    /**
     * True only if RemoteRef has the four-argument invoke and all five interface methods were
     * found reflectively.
     */
    private static boolean useNewInvoke;
    /**
     * Must list the same signatures in the same order as the skeleton's table, since the old path
     * sends only the index.
     */
    private static final Operation operations[] = {
        new Operation("void addServer(de.y.chat.server.DistributedServer)"), new Operation("de.y.lang.BOOLEAN containsUsername(java.lang.String)"), new Operation("de.y.lang.BOOLEAN getChannel(java.lang.String)"), new Operation("de.y.lang.BOOLEAN getUser(java.lang.String)"), new Operation("void removeServer(de.y.chat.server.DistributedServer)")
    };
    private static final long interfaceHash = -1665795920403228304L;
    /**
     * Filled by the static initializer. They stay null when the probe fails, and are only read
     * when useNewInvoke is true.
     */
    private static Method addServerMethod;
    private static Method containsUsernameMethod;
    private static Method getChannelMethod;
    private static Method getUserMethod;
    private static Method removeServerMethod;
    /**
     * Class objects are cached lazily: each ternary looks a class up on first use and reuses it
     * afterwards.
     */
    static Class stringClass;
    static Class objectArrayClass;
    static Class methodClass;
    static Class remoteClass;
    static Class remoteRefClass;
    static Class masterServerClass;
    static Class distributedServerClass;

    static
    {
        try
        {
            Class cl = remoteRefClass == null ? (remoteRefClass = classForName("java.rmi.server.RemoteRef")) : remoteRefClass;
            Class params[] = {
                remoteClass == null ? (remoteClass = classForName("java.rmi.Remote")) : remoteClass, methodClass == null ? (methodClass = classForName("java.lang.reflect.Method")) : methodClass, objectArrayClass == null ? (objectArrayClass = classForName("[Ljava.lang.Object;")) : objectArrayClass, Long.TYPE
            };
            // Probe only. If RemoteRef lacks invoke(Remote, Method, Object[], long),
            // NoSuchMethodException jumps to the catch and the index-based path is used.
            cl.getMethod("invoke", params);
            // Set before the interface lookups. If any later getMethod throws
            // NoSuchMethodException, the catch resets this to false, so a half-filled set of
            // Method fields is never used.
            useNewInvoke = true;
            // The MasterServer class is reloaded through the same cache check before each lookup;
            // after the first time this just reuses the cached value.
            cl = masterServerClass == null ? (masterServerClass = classForName("de.y.chat.server.MasterServer")) : masterServerClass;
            params = new Class[1];
            params[0] = distributedServerClass == null ? (distributedServerClass = classForName("de.y.chat.server.DistributedServer")) : distributedServerClass;
            addServerMethod = cl.getMethod("addServer", params);
            cl = masterServerClass == null ? (masterServerClass = classForName("de.y.chat.server.MasterServer")) : masterServerClass;
            params = new Class[1];
            params[0] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
            containsUsernameMethod = cl.getMethod("containsUsername", params);
            cl = masterServerClass == null ? (masterServerClass = classForName("de.y.chat.server.MasterServer")) : masterServerClass;
            params = new Class[1];
            params[0] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
            getChannelMethod = cl.getMethod("getChannel", params);
            cl = masterServerClass == null ? (masterServerClass = classForName("de.y.chat.server.MasterServer")) : masterServerClass;
            params = new Class[1];
            params[0] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
            getUserMethod = cl.getMethod("getUser", params);
            cl = masterServerClass == null ? (masterServerClass = classForName("de.y.chat.server.MasterServer")) : masterServerClass;
            params = new Class[1];
            params[0] = distributedServerClass == null ? (distributedServerClass = classForName("de.y.chat.server.DistributedServer")) : distributedServerClass;
            removeServerMethod = cl.getMethod("removeServer", params);
        }
        catch(NoSuchMethodException e)
        {
            useNewInvoke = false;
        }
    }
}
