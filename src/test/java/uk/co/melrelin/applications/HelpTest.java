/*
 * Checks that a bare /app, help, an unknown word and the /applications alias each answer with the
 * help text.
 */
package uk.co.melrelin.applications;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest extends PluginTest {

	@Test
	public void bothCommandsShowTheHelp() throws Exception {
		enable(null);
		for (String line : new String[] { "Steve: /app", "Steve: /app help", "Steve: /applications", "Steve: /app foo" }) {
			assertTrue(line, send(line).contains("[Steve] /app manage - Manage applications."));
		}
	}
}
