/*
 * Checks that the logger writes only messages at or above the set level, each line ending in the
 * bracketed level and the text, and that a later getInstance call for the same path adds to the
 * file instead of replacing it.
 */
package de.y.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertTrue;

public class LoggerTest
{
	@Rule
	public TemporaryFolder ivFolder = new TemporaryFolder();
	
	@Test
	public void writesLinesAtOrAboveTheLevelAndAppends() throws Exception
	{
		File file = new File( ivFolder.getRoot(), "logs/test.log" );
		Logger logger = Logger.getInstance( file.getPath(), false );
		logger.setLogLevel( 5 );
		logger.log( "below", 4 );
		logger.log( "at", 5 );
		logger.log( new IllegalStateException("boom"), LoggerTest.class, 8 );
		// This level-0 line must still be written, and it must come after the earlier lines, which
		// stay in the file.
		Logger.getInstance( file.getPath(), false ).log( "again", 0 );
		List lines = Files.readAllLines( file.toPath() );
		String all = String.join( "\n", lines );
		assertTrue( all.indexOf("below") == -1 );
		assertTrue( ((String)lines.get(0)).endsWith("[5] at") );
		assertTrue( ((String)lines.get(1)).endsWith("[8] de.y.util.LoggerTest: java.lang.IllegalStateException: boom") );
		assertTrue( ((String)lines.get(lines.size()-1)).endsWith("[0] again") );
	}
}
