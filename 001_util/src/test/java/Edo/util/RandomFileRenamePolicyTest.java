package Edo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class RandomFileRenamePolicyTest {
	
	@Test
	public void renamesToCurrentTimeKeepingExtension(){
		File dir = new File("uploads");
		long before = System.currentTimeMillis();
		File photo = new RandomFileRenamePolicy().rename(new File(dir, "photo.jpg"));
		File plain = new RandomFileRenamePolicy().rename(new File(dir, "notes"));
		long after = System.currentTimeMillis();
		
		assertEquals(dir, photo.getParentFile());
		assertTrue(photo.getName(), photo.getName().endsWith(".jpg"));
		long time = Long.parseLong(photo.getName().replace(".jpg", ""));
		assertTrue(before <= time && time <= after);
		time = Long.parseLong(plain.getName());
		assertTrue(before <= time && time <= after);
	}

}
