package de.y.lang;

/**
 * String helpers.
 */
public class StringUtility
{
	/**
	 * Replaces the variables %1..%n in text by values[0..n-1].
	 * The highest number goes first, so %1 does not eat the start of %10.
	 */
	public static String replaceVariables( String text, String[] values )
	{
		if ( text == null || values == null ) return text;
		for ( int i = values.length; i > 0; i-- )
			text = text.replace( "%"+i, String.valueOf(values[i-1]) );
		return text;
	}
}
