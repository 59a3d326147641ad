/*
 * Drives channels of the shared test server end to end. Users connect and join through
 * joinChannel, and the returned Channel is then called directly for topics, messages, operator and
 * voice levels, moderation, invite passwords, bans, registered users, reloading from the channel
 * file and the channel list. Results come from the BOOLEAN returns, from assertRefused codes, and
 * from what each TestUser recorded in ivHeard and ivUsers. Each test uses user and channel names
 * of its own, so all of them can run on one server.
 */
package de.y.chat.server;

import de.y.chat.Channel;
import de.y.chat.ChatConstants;
import de.y.chat.ChatServer;
import de.y.chat.Privileg;
import de.y.lang.BOOLEAN;

import org.junit.BeforeClass;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import static de.y.chat.server.UserTest.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChannelTest implements ChatConstants, Privileg
{
	private static ChatServer ivServer = null;
	
	@BeforeClass
	public static void start() throws Exception
	{
		ivServer = TestServer.start();
	}
	
	
	/**
	 * Fails the test at once if the server refuses the connection, so later steps always have a
	 * connected user.
	 */
	private static TestUser connect(String name) throws Exception
	{
		TestUser u = new TestUser( name, ivServer );
		assertTrue( ivServer.connect(u).getState() );
		return u;
	}
	
	
	/**
	 * The third argument takes a password's hashCode elsewhere; -1 is passed where the channel has
	 * no password. The BOOLEAN text becomes the failure message, so a refusal shows its code.
	 */
	private static Channel join(TestUser u, String channel) throws Exception
	{
		BOOLEAN ret = ivServer.joinChannel( u, channel, -1 );
		assertTrue( ret.toString(), ret.getState() );
		return (Channel)ret.getObject();
	}
	
	
	private static List sorted(String[] names)
	{
		List list = Arrays.asList( (String[])names.clone() );
		java.util.Collections.sort( list );
		return list;
	}
	
	
	/**
	 * Keeps the first column of each row, which in getChannels rows is the channel name.
	 */
	private static List names(String[][] rows)
	{
		Vector names = new Vector();
		for ( int i = 0; i < rows.length; i++ ) names.addElement( rows[i][0] );
		return names;
	}
	
	
	@Test
	public void joinTalkSetTheTopicListAndKick() throws Exception
	{
		TestUser hanna = connect( "hanna" );
		TestUser ida = connect( "ida" );
		Channel ch = join( hanna, "#job" );
		assertEquals( ch, join(ida, "#job") );
		// The UI names carry a level prefix: "@" marks the first user to join, who is operator
		// here, and a plain user has none.
		assertEquals( Arrays.asList("@hanna", "ida"), sorted(hanna.ivUsers) );
		
		assertTrue( ch.setTopic(hanna, "Thema").getState() );
		assertEquals( "Thema", ch.getTopic() );
		assertEquals( "hanna", ch.getTopicSetBy() );
		assertTrue( ida.heard(EVENT_TOPIC+" hanna sets the topic: Thema") );
		assertTrue( ch.dispatchMessage(ida, "hallo").getState() );
		assertTrue( hanna.heard(EVENT_MESSAGE+" <ida> hallo") );
		// The last test shows the first bound acting as the minimum user count and the second as
		// the maximum. With 2 and 2, only channels of exactly two users remain. A row holds the
		// name, the user count as text and the topic.
		String[][] rows = ivServer.getChannels( 2, 2 );
		int row = names(rows).indexOf( "#job" );
		assertEquals( Arrays.asList("#job", "2", "Thema"), Arrays.asList(rows[row]) );
		
		// "IDA" still finds the lower-case user, so kicking matches names without regard to case.
		assertTrue( ch.kickUser(hanna, "IDA", "raus").getState() );
		assertTrue( ida.heard(EVENT_KICK+" hanna kicks ida: raus") );
		assertArrayEquals( new String[] {"@hanna"}, hanna.ivUsers );
		assertTrue( ivServer.partChannel(hanna, "#job").getState() );
		// After the kick and the operator's part, no names are left in the channel.
		assertEquals( 0, ch.getUINames().length );
	}
	
	
	@Test
	public void onlyOperatorsChangeTheChannel() throws Exception
	{
		TestUser jan = connect( "jan" );
		TestUser kai = connect( "kai" );
		Channel ch = join( jan, "#ops" );
		join( kai, "#ops" );
		// A plain user gets CHE-146 for every operator action tried here.
		assertRefused( "CHE-146", ch.setTopic(kai, "x") );
		assertRefused( "CHE-146", ch.opUser(kai, "kai") );
		assertRefused( "CHE-146", ch.kickUser(kai, "jan") );
		assertRefused( "CHE-146", ch.doBan(kai, "jan", 1) );
		assertRefused( "CHE-146", ch.listRegisteredUsers(kai) );
		// Even an operator gets CHE-148 for a level above OPERATOR, and CHE-147 for a name not
		// present.
		assertRefused( "CHE-148", ch.opUser(jan, "kai", OPERATOR+1) );
		assertRefused( "CHE-147", ch.setVoice(jan, "nobody") );
		// Once made operator, the second user can lower the first to USER. The event text names
		// the new level.
		assertTrue( ch.opUser(jan, "kai").getState() );
		assertTrue( ch.deopUser(kai, "jan").getState() );
		assertEquals( Arrays.asList("@kai", "jan"), sorted(kai.ivUsers) );
		assertTrue( jan.heard(EVENT_LEVEL+" kai sets the level of jan to "+USER) );
		TestUser lea = connect( "lea" );
		// A user who never joined gets CHE-144 both for sending and for parting.
		assertRefused( "CHE-144", ch.dispatchMessage(lea, "x") );
		assertRefused( "CHE-144", ivServer.partChannel(lea, "#ops") );
	}
	
	
	@Test
	public void aModeratedChannelNeedsVoice() throws Exception
	{
		TestUser mia = connect( "mia" );
		TestUser nils = connect( "nils" );
		Channel ch = join( mia, "#moderated" );
		join( nils, "#moderated" );
		assertTrue( ch.setModerate(mia, true).getState() );
		assertTrue( ch.getModerate() );
		// In a moderated channel a plain user gets CHE-145. Voice lifts that, and the user's name
		// turns into "+name".
		assertRefused( "CHE-145", ch.dispatchMessage(nils, "x") );
		assertTrue( ch.setVoice(mia, "nils").getState() );
		assertEquals( Arrays.asList("+nils", "@mia"), sorted(mia.ivUsers) );
		assertTrue( ch.dispatchMessage(nils, "jetzt").getState() );
		// heard matches substrings, so the message is found without its event prefix.
		assertTrue( mia.heard("<nils> jetzt") );
		assertTrue( ch.setDeVoice(mia, "nils").getState() );
		assertRefused( "CHE-145", ch.dispatchMessage(nils, "x") );
	}
	
	
	@Test
	public void anInviteChannelNeedsItsPassword() throws Exception
	{
		TestUser otto = connect( "otto" );
		TestUser paul = connect( "paul" );
		Channel ch = join( otto, "#invite" );
		assertTrue( ch.setInvite(otto, true, "passwort").getState() );
		assertTrue( ch.getInvite() );
		// Passwords travel as String.hashCode values. The wrong one gets CHE-143, the right one
		// admits, and joining the same channel twice gets CHE-141.
		assertRefused( "CHE-143", ivServer.joinChannel(paul, "#invite", "falsch".hashCode()) );
		assertTrue( ivServer.joinChannel(paul, "#invite", "passwort".hashCode()).getState() );
		assertRefused( "CHE-141", ivServer.joinChannel(paul, "#invite", "passwort".hashCode()) );
	}
	
	
	@Test
	public void bansMatchTheAddressWithAsManyWildcardsAsTheMask() throws Exception
	{
		TestUser rita = connect( "rita" );
		TestUser sven = connect( "sven" );
		String addr = sven.getInetAddress().getHostAddress();
		// The expected mask is the user's address with its last group replaced by "*".
		String mask = addr.substring( 0, addr.lastIndexOf('.') )+".*";
		Channel ch = join( rita, "#bans" );
		join( sven, "#bans" );
		assertTrue( ch.doBan(rita, "203.0.113.40", 2).getState() );
		assertTrue( ch.doBan(rita, "sven", 1).getState() );
		// listBans returns the masks in the order they were added.
		assertArrayEquals( new String[] {"203.0.*.*", mask}, (String[])ch.listBans(rita).getObject() );
		assertTrue( sven.heard(EVENT_BAN+" rita bans "+mask) );
		assertTrue( ivServer.partChannel(sven, "#bans").getState() );
		// The banned user can leave but gets CHE-142 on the way back in.
		assertRefused( "CHE-142", ivServer.joinChannel(sven, "#bans", -1) );
		// Unbanning takes the plain address and the same group count. A second unban finds nothing
		// and gets CHE-149.
		assertTrue( ch.doUnban(rita, addr, 1).getState() );
		assertRefused( "CHE-149", ch.doUnban(rita, addr, 1) );
		join( sven, "#bans" );
	}
	
	
	@Test
	public void registeredUsersJoinWithTheirPasswordAndLevel() throws Exception
	{
		TestUser tom = connect( "tom" );
		TestUser ute = connect( "ute" );
		Channel ch = join( tom, "#registered" );
		assertTrue( ch.addRegisteredUser(tom, "Vera", "geheim", VOICE, 3).getState() );
		assertEquals( Arrays.asList("Vera", "1", "3"), Arrays.asList(((String[][])ch.listRegisteredUsers(tom).getObject())[0]) );
		// The registered name is matched regardless of case ("Vera" against "vera"), and a wrong
		// password hash gets CHE-171.
		assertRefused( "CHE-171", ivServer.joinChannel(ute, "#registered", "vera", "falsch".hashCode()) );
		assertTrue( ivServer.joinChannel(ute, "#registered", "vera", "geheim".hashCode()).getState() );
		// The joining user keeps their own name but takes the registered voice level, shown as
		// "+".
		assertEquals( Arrays.asList("+ute", "@tom"), sorted(ch.getUINames()) );
		// Changing the password requires the old hash. Afterwards only the new hash lets the user
		// join.
		assertRefused( "CHE-171", ch.changePWRegisteredUser(ute, "vera", "falsch".hashCode(), 1) );
		assertTrue( ch.changePWRegisteredUser(ute, "vera", "geheim".hashCode(), "neu".hashCode()).getState() );
		assertTrue( ivServer.partChannel(ute, "#registered").getState() );
		assertRefused( "CHE-171", ivServer.joinChannel(ute, "#registered", "vera", "geheim".hashCode()) );
		assertTrue( ivServer.joinChannel(ute, "#registered", "vera", "neu".hashCode()).getState() );
		// Removal also ignores case, and a second removal gets CHE-171.
		assertTrue( ch.removeRegisteredUser(tom, "VERA").getState() );
		assertRefused( "CHE-171", ch.removeRegisteredUser(tom, "vera") );
	}
	
	
	@Test
	public void aChannelComesBackFromItsFile() throws Exception
	{
		TestUser wim = connect( "wim" );
		Channel ch = join( wim, "#reload" );
		assertTrue( ch.setTopic(wim, "bleibt").getState() );
		assertTrue( ch.setModerate(wim, true).getState() );
		assertTrue( ch.doBan(wim, "10.1.2.3", 1).getState() );
		assertTrue( ch.addRegisteredUser(wim, "xaver", "pw", OPERATOR, 0).getState() );
		
		// A new implementation initialized with the channel's name must read back the topic and
		// who set it, moderation, the ID, the bans and the registered users.
		AdminableChannelImpl reloaded = new AdminableChannelImpl();
		reloaded.initialize( "#reload" );
		assertEquals( "bleibt", reloaded.getTopic() );
		assertEquals( "wim", reloaded.getTopicSetBy() );
		assertTrue( reloaded.getModerate() );
		assertEquals( ch.getID(), reloaded.getID() );
		TestUser yvo = connect( "yvo" );
		assertTrue( reloaded.joinUser(yvo, -1).getState() );
		TestUser xaver = connect( "xaver" );
		// The registered operator joins by name and password hash and enters as "@".
		assertTrue( reloaded.joinUser(xaver, "xaver", "pw".hashCode()).getState() );
		assertEquals( Arrays.asList("@xaver", "yvo"), sorted(reloaded.getUINames()) );
		assertArrayEquals( new String[] {"10.1.2.*"}, (String[])reloaded.listBans(xaver).getObject() );
		
		String dir = TestServer.DIR+"YChatTest/channels/";
		// The copied file still names the original channel inside it. Joining under the new name
		// must therefore fail with the error chained after CHE-000.
		Files.copy( Paths.get(dir+"#reload.ch"), Paths.get(dir+"#moved.ch") );
		BOOLEAN moved = ivServer.joinChannel( wim, "#moved", -1 );
		assertFalse( moved.getState() );
		assertTrue( moved.toString(), moved.getObject().toString().startsWith("CHE-000: SE-410: The channel file of '#moved' belongs to the channel '#reload'") );
	}
	
	
	@Test
	public void theChannelListKeepsToTheBoundsAndHidesSecretChannels() throws Exception
	{
		TestUser zora = connect( "zora" );
		TestUser zeno = connect( "zeno" );
		join( zora, "#list-one" );
		join( zora, "#list-two" );
		join( zeno, "#list-two" );
		join( zora, "#list-secret" );
		((AdminableChannelImpl)ChannelVerwalter.getInstance().getChannel("#list-secret", false).getObject()).setSecret( true );
		List many = names( ivServer.getChannels(2, ChannelVerwalter.UNLIMITED) );
		List few = names( ivServer.getChannels(ChannelVerwalter.UNLIMITED, 1) );
		assertTrue( many.contains("#list-two") && !many.contains("#list-one") );
		// The secret channel has one user, yet it must not appear in the list bounded to at most
		// one user.
		assertTrue( few.contains("#list-one") && !few.contains("#list-two") && !few.contains("#list-secret") );
	}
}
