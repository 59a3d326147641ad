/*
 * Server-side RMI skeleton that turns an incoming remote call into a direct call on a
 * MasterServerImpl. The dispatch method first settles which operation is meant. A negative opnum
 * means the caller sent a per-method hash, which is mapped to an index. Otherwise the index is
 * used as given, and the hash must equal the interface hash. Each case then reads its single
 * argument, releases the input stream, calls the server and opens the result stream, writing the
 * returned BOOLEAN for the three non-void methods. The order of the operations table must match
 * the stub's indices 0 to 4.
 */
package de.y.chat.server;

import de.y.lang.BOOLEAN;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class MasterServerImpl_Skel
    implements Skeleton
{
    /**
     * Indexed by opnum: position 0 is addServer and position 4 is removeServer. The stub's table
     * and its newCall indices rely on this exact order.
     */
    private static final Operation operations[] = {
        new Operation("void addServer(de.y.chat.server.DistributedServer)"), new Operation("de.y.lang.BOOLEAN containsUsername(java.lang.String)"), new Operation("de.y.lang.BOOLEAN getChannel(java.lang.String)"), new Operation("de.y.lang.BOOLEAN getUser(java.lang.String)"), new Operation("void removeServer(de.y.chat.server.DistributedServer)")
    };
    /**
     * Same number that dispatch requires as the hash of an index-based call and that the stub
     * passes to newCall.
     */
    private static final long interfaceHash = -1665795920403228304L;

    /**
     * Returns a copy, so a caller that changes the returned array cannot reorder the shared table.
     */
    public Operation[] getOperations()
    {
        try
        {
            return (Operation[])operations.clone();
        }
        catch(Throwable t1)
        {
            // Passes the throwable on unchanged, without wrapping it in another exception.
            throw rethrow(t1);
        }
    }

    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative opnum marks a call that carries a method hash, for example the addServer hash
        // becomes opnum 0. An unknown hash is rejected. A non-negative opnum is only trusted if
        // the interface hash matches; otherwise stub and skeleton disagree about the interface.
        if(opnum < 0)
        {
            if(hash == -5054132971431646614L)
                opnum = 0;
            else
            if(hash == 1331229616904985729L)
                opnum = 1;
            else
            if(hash == 5475378133168038087L)
                opnum = 2;
            else
            if(hash == -3596425857021030088L)
                opnum = 3;
            else
            if(hash == -3956472857772680718L)
                opnum = 4;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != -1665795920403228304L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // A target that is not a MasterServerImpl fails here with a ClassCastException before any
        // argument is read.
        MasterServerImpl server = (MasterServerImpl)obj;
        switch(opnum)
        {
        case 0: // 'void addServer(de.y.chat.server.DistributedServer)'
            DistributedServer addedServer;
            try
            {
                // Argument decoding failures, whether I/O or an unknown class, are reported as
                // UnmarshalException so the caller can tell them apart from errors inside the
                // server method.
                ObjectInput in = call.getInputStream();
                addedServer = (DistributedServer)in.readObject();
            }
            catch(IOException iOException)
            {
                throw new UnmarshalException("error unmarshalling arguments", iOException);
            }
            catch(ClassNotFoundException classNotFoundException)
            {
                throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
            }
            finally
            {
                // Released in finally so the input stream is freed even when reading fails. This
                // must happen before the result stream is requested.
                call.releaseInputStream();
            }
            // Exceptions thrown by the server method leave dispatch unchanged, because the call
            // sits outside the try blocks.
            server.addServer(addedServer);
            try
            {
                // For a void method, opening the result stream with nothing written marks a normal
                // return.
                call.getResultStream(true);
            }
            catch(IOException iOException)
            {
                throw new MarshalException("error marshalling return", iOException);
            }
            break;

        case 1: // 'de.y.lang.BOOLEAN containsUsername(java.lang.String)'
            String username;
            try
            {
                ObjectInput in = call.getInputStream();
                username = (String)in.readObject();
            }
            catch(IOException iOException)
            {
                throw new UnmarshalException("error unmarshalling arguments", iOException);
            }
            catch(ClassNotFoundException classNotFoundException)
            {
                throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The returned BOOLEAN is serialized as is; a null result is written as a null object.
            BOOLEAN containsResult = server.containsUsername(username);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(containsResult);
            }
            catch(IOException iOException)
            {
                throw new MarshalException("error marshalling return", iOException);
            }
            break;

        case 2: // 'de.y.lang.BOOLEAN getChannel(java.lang.String)'
            String channelName;
            try
            {
                ObjectInput in = call.getInputStream();
                channelName = (String)in.readObject();
            }
            catch(IOException iOException)
            {
                throw new UnmarshalException("error unmarshalling arguments", iOException);
            }
            catch(ClassNotFoundException classNotFoundException)
            {
                throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Same read, release, call and write sequence as containsUsername, but for operation
            // index 2.
            BOOLEAN channelResult = server.getChannel(channelName);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(channelResult);
            }
            catch(IOException iOException)
            {
                throw new MarshalException("error marshalling return", iOException);
            }
            break;

        case 3: // 'de.y.lang.BOOLEAN getUser(java.lang.String)'
            String userName;
            try
            {
                ObjectInput in = call.getInputStream();
                userName = (String)in.readObject();
            }
            catch(IOException iOException)
            {
                throw new UnmarshalException("error unmarshalling arguments", iOException);
            }
            catch(ClassNotFoundException classNotFoundException)
            {
                throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Same sequence again, for operation index 3.
            BOOLEAN userResult = server.getUser(userName);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userResult);
            }
            catch(IOException iOException)
            {
                throw new MarshalException("error marshalling return", iOException);
            }
            break;

        case 4: // 'void removeServer(de.y.chat.server.DistributedServer)'
            DistributedServer removedServer;
            try
            {
                ObjectInput in = call.getInputStream();
                removedServer = (DistributedServer)in.readObject();
            }
            catch(IOException iOException)
            {
                throw new UnmarshalException("error unmarshalling arguments", iOException);
            }
            catch(ClassNotFoundException classNotFoundException)
            {
                throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Like addServer, this has no return value; only the empty result stream is opened
            // afterwards.
            server.removeServer(removedServer);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException iOException)
            {
                throw new MarshalException("error marshalling return", iOException);
            }
            break;

        default:
            // Reached when a non-negative opnum passed the interface check but is above 4.
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * The type parameter T is inferred at the call site, so the compiler accepts throwing any
     * Throwable here without a throws clause for checked types. The RuntimeException return type
     * only lets callers write "throw rethrow(t)"; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
		throw (T)thrown;
	}

}
