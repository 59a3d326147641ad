package de.y.chat;

/**
 * The levels of a user in a channel; a higher level may do more.
 */
public interface Privileg
{
	public static final int USER     = 0;
	public static final int VOICE    = 1;
	public static final int OPERATOR = 2;
}
