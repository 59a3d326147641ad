package de.y.chat;

/**
 * The types of channel events (ChannelEvent.getTyp()).
 */
public interface ChatConstants
{
	public static final int EVENT_JOIN     = 40;
	public static final int EVENT_PART     = 41;
	public static final int EVENT_KICK     = 42;
	public static final int EVENT_RENAME   = 43;
	public static final int EVENT_TOPIC    = 44;
	/** a chat message */
	public static final int EVENT_MESSAGE  = 45;
	public static final int EVENT_MODERATE = 46;
	public static final int EVENT_INVITE   = 47;
	/** op, deop, voice, devoice */
	public static final int EVENT_LEVEL    = 48;
	/** ban, unban */
	public static final int EVENT_BAN      = 49;
	/** a registered user added or removed */
	public static final int EVENT_REGISTERED = 50;
}
