/*
 * Checks /app manage list, read and delete against files placed in the applications folder, with
 * Admin as the operator and Alex as a player without permissions.
 */
package uk.co.melrelin.applications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ManageCommand keeps the applications folder of its first call, so these tests share one.
 */
public class ManageTest extends PluginTest {

	@BeforeClass
	public static void enable() throws Exception {
		enable("- What is your age?\n");
	}

	/**
	 * Clears the shared folder so each test starts with no applications.
	 */
	@Before
	public void emptyTheFolder() {
		for (File file : applications()) {
			file.delete();
		}
	}

	@Test
	public void listShowsEachApplicationWithItsId() {
		assertTrue(send("Admin: /app manage list").contains("There are no applications on disk."));
		send("Steve: /app apply", "Steve: /app apply 17");
		String name = applications()[0].getName();
		// The ID is the six characters before the hyphen, so 1797452732915-Steve.txt gives 732915.
		String id = name.substring(name.indexOf('-') - 6, name.indexOf('-'));
		// The whole reply must be one line; \R matches its line break.
		assertTrue(send("Admin: /app manage list").matches("\\[Admin\\] Steve on .+ \\(ID " + id + "\\)\\R"));
	}

	@Test
	public void aBadlyNamedFileStopsTheListing() throws Exception {
		write("applications/notes.txt", "");
		assertTrue(send("Admin: /app manage list").contains("Could not retrieve applications: The filename format is invalid."));
		new File(dataFolder, "applications/notes.txt").delete();
		write("applications/soon-Steve.txt", "");
		// A non-numeric prefix such as soon is expected to surface the number parse error's
		// message.
		assertTrue(send("Admin: /app manage list").contains("The filename format is invalid: For input string: \"soon\""));
	}

	@Test
	public void readShowsTheNumberedLinesOfTheLastSixDigitsId() throws Exception {
		// The second line holds extra colons, so the expected read shows each line as written.
		write("applications/1797452732915-Steve.txt", "What is your age?: 17\nWhen (e.g. 18:00)?: 18:30: I help\n");
		String read = send("Admin: /app manage read 732915");
		assertTrue(read, read.contains("[Admin] 1: What is your age?: 17\n[Admin] 2: When (e.g. 18:00)?: 18:30: I help"));
		// 452732 appears inside the number but is not its last six digits, so no match.
		assertTrue(send("Admin: /app manage read 452732").contains("Could not find application #452732"));
		assertTrue(send("Admin: /app manage read").contains("Usage: /app manage read <id>"));
	}

	@Test
	public void deleteRemovesTheFile() throws Exception {
		write("applications/1797452732915-Steve.txt", "What is your age?: 17\n");
		// Alex is not an operator, so the file must survive.
		assertTrue(send("Alex: /app manage delete 732915").contains("You don't have permission for this!"));
		assertEquals(1, applications().length);
		assertTrue(send("Admin: /app manage delete 732915").contains("Application #732915 successfully deleted."));
		assertEquals(0, applications().length);
		assertTrue(send("Admin: /app manage delete 732915").contains("Could not find application #732915"));
	}
}
