/*
 * Checks the properties file handler against real files in a temporary folder: typed reads by key
 * across sections, saving set and added values under their headers, and refusing a missing or
 * duplicate header.
 */
package de.y.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PropertyFileHandlerTest
{
	@Rule
	public TemporaryFolder ivFolder = new TemporaryFolder();
	
	/**
	 * Writes the text to a new temporary file and returns its path, so each case starts from a
	 * known file.
	 */
	private String write(String text) throws Exception
	{
		File file = ivFolder.newFile();
		Files.write( file.toPath(), text.getBytes() );
		return file.getPath();
	}
	
	
	@Test
	public void readsKeysOfEverySection() throws Exception
	{
		assertFalse( new PropertyFileHandler(ivFolder.getRoot()+"/none.ini").readFile() );
		// Values are trimmed and split at the first equals sign only, keys are found in any
		// section, and the comment line yields no key.
		PropertyFileHandler pfh = new PropertyFileHandler( write("# a=comment\n[A]\na = eins \nn=42\n[B]\nl=9000000000\nb=TRUE\nx=y=z\n") );
		assertTrue( pfh.readFile() );
		assertEquals( "eins", pfh.getString("a") );
		assertEquals( 42, pfh.getInt("n") );
		assertEquals( 9000000000L, pfh.getLong("l") );
		assertTrue( pfh.getBoolean("b") );
		assertEquals( "y=z", pfh.getString("x") );
		assertNull( pfh.getString("# a") );
		assertNull( pfh.getString("none") );
		// Numeric getters give -1 both for a missing key and for a non-numeric value such as
		// "eins".
		assertEquals( -1, pfh.getInt("none") );
		assertEquals( -1, pfh.getInt("a") );
		assertEquals( -1L, pfh.getLong("none") );
		assertFalse( pfh.getBoolean("none") );
	}
	
	
	@Test
	public void savesSetAndAddedValuesWhereTheyBelong() throws Exception
	{
		String file = write( "# kept\n[A]\na=1\n[B]\nb=2\n" );
		PropertyFileHandler pfh = new PropertyFileHandler( file );
		pfh.readFile();
		pfh.setString( "a", null );
		pfh.setInt( "b", 3 );
		pfh.setBoolean( "new", true );
		pfh.addProperty( "[A]", "c", 7L );
		pfh.addHeader( "[C]" );
		pfh.addProperty( "[C]", "d", false );
		pfh.saveFile();
		// The null value is saved as an empty value, the unknown key lands at the end of [B],
		// which was the last section when it was set, and the comment line is kept.
		assertEquals( Arrays.asList("# kept", "[A]", "a=", "c=7", "[B]", "b=3", "new=true", "[C]", "d=false"),
		              Files.readAllLines(new File(file).toPath()) );
		PropertyFileHandler back = new PropertyFileHandler( file );
		assertTrue( back.readFile() );
		assertEquals( "", back.getString("a") );
		assertEquals( 3, back.getInt("b") );
		
		// Saving to a path whose folders do not exist must create them so the file reads back.
		PropertyFileHandler created = new PropertyFileHandler( ivFolder.getRoot()+"/new/dir/x.ini" );
		created.setString( "k", "v" );
		created.saveFile();
		assertTrue( created.readFile() );
		assertEquals( "v", created.getString("k") );
	}
	
	
	@Test
	public void refusesAMissingOrDoubleHeader() throws Exception
	{
		PropertyFileHandler pfh = new PropertyFileHandler( write("[A]\na=1\n") );
		pfh.readFile();
		try { pfh.addProperty( "[B]", "b", "2" ); fail(); }
		catch(PropertyException pe) {}
		try { pfh.addHeader( "[A]" ); fail(); }
		catch(PropertyException pe) {}
		// The refused addProperty must leave no key b behind.
		assertNull( pfh.getString("b") );
	}
}
