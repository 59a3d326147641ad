/*
 * Receives remote calls for an AdminableServerImpl through Java RMI's skeleton protocol and turns
 * each one into a local method call. dispatch first settles an operation number, either by mapping
 * a per-method hash to an index or, for index-based calls, by checking the interface hash. It then
 * casts the target, reads the arguments from the call's input stream, releases that stream,
 * invokes the server method and writes the result to a normal-return stream. The static operations
 * table lists the 18 method signatures in the same index order that the hash mapping and the
 * switch use, so all three must be changed together.
 */
package de.y.chat.server;

import de.y.chat.User;
import de.y.lang.BOOLEAN;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.InetAddress;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Holds no instance fields, so every call works only on the static tables and the arguments it is
 * given.
 */
public final class AdminableServerImpl_Skel
    implements Skeleton
{
	/**
	 * Filled once by the static initializer; entry i describes the method that case i of dispatch
	 * handles.
	 */
	private static final Operation[] operations;
	/**
	 * Must equal the hash checked for index-based calls in dispatch; that check repeats the
	 * literal rather than reading this field, so both must change together.
	 */
	private static final long interfaceHash = -649720458261750383L;

	/**
	 * Hands out a copy so callers cannot overwrite entries of the shared static array.
	 */
	public Operation[] getOperations() {
		return (Operation[]) operations.clone();
	}

	/**
	 * Handles one call. Stream failures while reading arguments become UnmarshalException and
	 * failures while writing the return become MarshalException. An exception thrown by the server
	 * method itself is not caught here and leaves dispatch unchanged.
	 */
	public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
		throws Exception
	{
		// a negative operation number means the method is identified by its hash
		if (opnum < 0) {
			// Each known method hash selects its index; for example 8372141094802087708L becomes
			// 0, which is the adminCommand(String) case and ops[0]. An unknown hash fails here,
			// before any argument is read.
			if (hash == 8372141094802087708L)
				opnum = 0;
			else if (hash == -3509680558388170509L)
				opnum = 1;
			else if (hash == -12909736583348858L)
				opnum = 2;
			else if (hash == 5465088317265858145L)
				opnum = 3;
			else if (hash == -2624555749999302031L)
				opnum = 4;
			else if (hash == 5198810320274731595L)
				opnum = 5;
			else if (hash == 6417209150315225223L)
				opnum = 6;
			else if (hash == -3973066801809333383L)
				opnum = 7;
			else if (hash == 1203238464359368274L)
				opnum = 8;
			else if (hash == 6317137956467216454L)
				opnum = 9;
			else if (hash == 5854331022547286784L)
				opnum = 10;
			else if (hash == 4020540864573112151L)
				opnum = 11;
			else if (hash == -7806089699036536482L)
				opnum = 12;
			else if (hash == 623997592673287212L)
				opnum = 13;
			else if (hash == 6955954720390595264L)
				opnum = 14;
			else if (hash == -880498450421414506L)
				opnum = 15;
			else if (hash == 7107897187172329247L)
				opnum = 16;
			else if (hash == -4868890441489009266L)
				opnum = 17;
			else
				throw new UnmarshalException("invalid method hash");
		} else {
			// Index-based calls carry the interface hash instead. A mismatch means the caller was
			// built against a different method list, whose indices could point to the wrong
			// method.
			if (hash != -649720458261750383L)
				throw new SkeletonMismatchException("interface hash mismatch");
		}
		// Throws ClassCastException if the registered object is of another type; because the cast
		// comes after the opnum checks, hash errors are reported first.
		AdminableServerImpl server = (AdminableServerImpl) obj;
		// Locals shared by the cases; each case assigns the ones it uses before reading them.
		BOOLEAN result;
		User user;
		int intArg;
		int intArg2;
		String stringArg;
		String stringArg2;
		String stringArg3;
		String channels[][];
		String stringResult;
		int version[];
		boolean alive;
		// Case numbers must agree with both the hash mapping above and the operations table.
		switch (opnum) {
		case 0:
			String command;
			try {
				// Arguments must be read in exactly the order and with the same types the caller
				// wrote them.
				ObjectInput in = call.getInputStream();
				command = (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				// Releasing in finally frees the input stream even when reading fails, and
				// releases it before the result stream is requested.
				call.releaseInputStream();
			}
			// Runs only after every argument has been read; if it throws, no result stream is
			// opened.
			result = server.adminCommand(command);
			try {
				// Passing true asks for a normal-return stream, so the BOOLEAN travels as the
				// method's result rather than as an exception.
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 1:
			try {
				ObjectInput in = call.getInputStream();
				user = (User) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			result = server.connect(user);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 2:
			try {
				ObjectInput in = call.getInputStream();
				user = (User) in.readObject();
				// The primitive int follows the User object on the stream and must be read with
				// readInt, not readObject.
				intArg = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			result = server.connect(user, intArg);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 3:
			try {
				ObjectInput in = call.getInputStream();
				user = (User) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			result = server.disconnect(user);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 4:
			try {
				ObjectInput in = call.getInputStream();
				// Only primitives are read, so ClassNotFoundException cannot arise and has no
				// catch clause here.
				intArg = in.readInt();
				intArg2 = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			channels = server.getChannels(intArg, intArg2);
			try {
				ObjectOutput out = call.getResultStream(true);
				// The two-dimensional String array is written as a single object.
				out.writeObject(channels);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 5:
			// Even with no arguments, the input stream is released before the method runs and
			// before the result stream is opened.
			call.releaseInputStream();
			stringResult = server.getComment();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(stringResult);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 6:
			call.releaseInputStream();
			stringResult = server.getEMailAddress();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(stringResult);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 7:
			call.releaseInputStream();
			stringResult = server.getID();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(stringResult);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 8:
			call.releaseInputStream();
			// The address is written with writeObject like the other object results.
			InetAddress address = server.getInetAddress();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(address);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 9:
			call.releaseInputStream();
			stringResult = server.getName();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(stringResult);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 10:
			try {
				ObjectInput in = call.getInputStream();
				user = (User) in.readObject();
				// Wire order for this method is User, then String.
				stringArg = (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			result = server.getUserinfo(user, stringArg);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 11:
			call.releaseInputStream();
			// The int array is written with writeObject because arrays are objects, unlike the
			// primitive boolean in case 12.
			version = server.getVersion();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(version);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 12:
			call.releaseInputStream();
			alive = server.isAlive();
			try {
				ObjectOutput out = call.getResultStream(true);
				// Primitive result, so it goes out with writeBoolean and must be read back with
				// readBoolean.
				out.writeBoolean(alive);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 13:
			try {
				ObjectInput in = call.getInputStream();
				user = (User) in.readObject();
				stringArg2 = (String) in.readObject();
				// Wire order for this overload is User, String, int.
				intArg = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// The two joinChannel overloads are told apart only by opnum 13 or 14, so the number
			// of values read must match the overload chosen.
			result = server.joinChannel(user, stringArg2, intArg);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 14:
			try {
				ObjectInput in = call.getInputStream();
				user = (User) in.readObject();
				stringArg2 = (String) in.readObject();
				stringArg3 = (String) in.readObject();
				// Wire order here is User, two Strings, then the int last.
				intArg = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			result = server.joinChannel(user, stringArg2, stringArg3, intArg);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 15:
			try {
				ObjectInput in = call.getInputStream();
				user = (User) in.readObject();
				stringArg2 = (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			result = server.partChannel(user, stringArg2);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 16:
			try {
				ObjectInput in = call.getInputStream();
				user = (User) in.readObject();
				stringArg2 = (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// The new name is the second argument, read after the User.
			result = server.renameUser(user, stringArg2);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 17:
			try {
				ObjectInput in = call.getInputStream();
				user = (User) in.readObject();
				stringArg2 = (String) in.readObject();
				// Both Strings are read in order before the call, so swapping them on either side
				// would silently exchange their roles.
				stringArg3 = (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			result = server.sendPrivateMessage(user, stringArg2, stringArg3);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		default:
			// Only index-based calls reach this: a hash that passed the check above always maps to
			// 0 through 17, so this fires for an index of 18 or more that arrived with the
			// matching interface hash.
			throw new UnmarshalException("invalid method number");
		}
		return;
	}

	static {
		// Size 18 covers indices 0 to 17, the same range the switch and the hash mapping produce.
		Operation ops[] = new Operation[18];
		ops[0] = new Operation(
				"de.y.lang.BOOLEAN adminCommand(java.lang.String)");
		ops[1] = new Operation(
				"de.y.lang.BOOLEAN connect(de.y.chat.User)");
		ops[2] = new Operation(
				"de.y.lang.BOOLEAN connect(de.y.chat.User, int)");
		ops[3] = new Operation(
				"de.y.lang.BOOLEAN disconnect(de.y.chat.User)");
		// A trailing [][] after the parameter list marks the two-dimensional array return, in the
		// same form as getVersion's int[].
		ops[4] = new Operation("java.lang.String getChannels(int, int)[][]");
		ops[5] = new Operation("java.lang.String getComment()");
		ops[6] = new Operation("java.lang.String getEMailAddress()");
		ops[7] = new Operation("java.lang.String getID()");
		ops[8] = new Operation("java.net.InetAddress getInetAddress()");
		ops[9] = new Operation("java.lang.String getName()");
		ops[10] = new Operation(
				"de.y.lang.BOOLEAN getUserinfo(de.y.chat.User, java.lang.String)");
		ops[11] = new Operation("int getVersion()[]");
		ops[12] = new Operation("boolean isAlive()");
		ops[13] = new Operation(
				"de.y.lang.BOOLEAN joinChannel(de.y.chat.User, java.lang.String, int)");
		ops[14] = new Operation(
				"de.y.lang.BOOLEAN joinChannel(de.y.chat.User, java.lang.String, java.lang.String, int)");
		ops[15] = new Operation(
				"de.y.lang.BOOLEAN partChannel(de.y.chat.User, java.lang.String)");
		ops[16] = new Operation(
				"de.y.lang.BOOLEAN renameUser(de.y.chat.User, java.lang.String)");
		ops[17] = new Operation(
				"de.y.lang.BOOLEAN sendPrivateMessage(de.y.chat.User, java.lang.String, java.lang.String)");
		// Assigned once at class load, so the final field is set before getOperations can be
		// called.
		operations = ops;
	}
}
