/*
 * Checks that RandomFileRenamePolicy renames a file in the same folder to the current time in
 * milliseconds, keeps any extension, and gives distinct names to renames made in quick succession.
 */
package Edo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RandomFileRenamePolicyTest {
	
	@Rule
	public TemporaryFolder uploads = new TemporaryFolder();
	
	@Test
	public void renamesToCurrentTimeKeepingExtension(){
		File dir = uploads.getRoot();
		// Both renames are made between before and after, so each name must be a time in that
		// span.
		long before = System.currentTimeMillis();
		File photo = new RandomFileRenamePolicy().rename(new File(dir, "photo.jpg"));
		File plain = new RandomFileRenamePolicy().rename(new File(dir, "notes"));
		long after = System.currentTimeMillis();
		
		assertEquals(dir, photo.getParentFile());
		assertTrue(photo.getName(), photo.getName().endsWith(".jpg"));
		// parseLong fails on anything but digits, so the name must be the time and the extension
		// only.
		long time = Long.parseLong(photo.getName().replace(".jpg", ""));
		assertTrue(before <= time && time <= after);
		time = Long.parseLong(plain.getName());
		assertTrue(before <= time && time <= after);
	}
	
	@Test
	public void givesUploadsInOneMillisecondDifferentNames(){
		Set names = new HashSet();
		// A hundred renames run within a few milliseconds, and names.add returns false on the
		// first repeated name.
		for(int i=0;i<100;i++){
			File photo = new RandomFileRenamePolicy().rename(new File(uploads.getRoot(), "photo.jpg"));
			assertTrue(photo.getName(), names.add(photo.getName()));
		}
	}

}
