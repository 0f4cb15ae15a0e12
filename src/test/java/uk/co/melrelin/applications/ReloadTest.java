/*
 * Checks that only an operator can reload and that a reload drops an application in progress and
 * asks the rewritten questions.
 */
package uk.co.melrelin.applications;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReloadTest extends PluginTest {

	@Test
	public void reloadAsksTheEditedQuestionsAndStartsOver() throws Exception {
		enable("- What is your age?\n- Why do you want to be staff?\n");
		send("Steve: /app apply", "Steve: /app apply 17");
		// Config changes mid-application; Steve has answered question 1.
		write("config.yml", "- What is your name?\n");

		assertTrue(send("Steve: /app reload").contains("You don't have permission for this!"));
		assertTrue(send("Admin: /app reload").contains("Applications was successfully reloaded!"));
		String reply = send("Steve: /app apply");
		assertTrue(reply.contains("New Application") && reply.contains("What is your name?"));
	}
}
