/*
 * Checks what enabling does with and without an existing config.yml.
 */
package uk.co.melrelin.applications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SetupTest extends PluginTest {

	@Test
	public void firstEnableMakesTheFolderAndACommentedConfig() throws Exception {
		// Null writes neither config nor folder, so the plug-in makes both.
		enable(null);
		assertEquals(0, applications().length);
		for (String line : Files.readAllLines(new File(dataFolder, "config.yml").toPath())) {
			// The generated config may hold only blank or comment lines, so no questions.
			assertTrue(line, line.isEmpty() || line.startsWith("#"));
		}
		assertTrue(send("Steve: /app apply").contains("This plugin has not yet been configured by the admin."));
	}

	@Test
	public void anExistingConfigIsKeptAndAsked() throws Exception {
		enable("- What is your age?\n");
		// The supplied config must stay byte for byte.
		assertEquals("- What is your age?\n", new String(Files.readAllBytes(new File(dataFolder, "config.yml").toPath())));
		assertTrue(send("Steve: /app apply").contains("[Steve] What is your age?"));
	}
}
