/*
 * Plays a player's application through /app apply, answering with the words after apply, then
 * checks the saved file and how the console and an empty answer are refused.
 */
package uk.co.melrelin.applications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class ApplyTest extends PluginTest {

	@Test
	public void aPlayerAnswersEachQuestionInTurn() throws Exception {
		enable("- What is your age?\n- Why do you want to be staff?\n");
		assertTrue(send("Steve: /app apply").contains("[Steve] Question 1:\n[Steve] What is your age?"));
		// Words after apply answer the current question; here 17 answers question 1.
		assertTrue(send("Steve: /app apply 17").contains("[Steve] Question 2:\n[Steve] Why do you want to be staff?"));
		assertTrue(send("Steve: /app apply I build redstone farms").contains("Thanks for applying!"));

		File[] files = applications();
		assertEquals(1, files.length);
		// Expected name: leading digits, a hyphen, then the player's name.
		assertTrue(files[0].getName().matches("\\d+-Steve\\.txt"));
		assertEquals(Arrays.asList("What is your age?: 17", "Why do you want to be staff?: I build redstone farms"),
				Files.readAllLines(files[0].toPath()));
		// A finished application starts over at question 1.
		assertTrue(send("Steve: /app apply").contains("Question 1:"));
	}

	@Test
	public void theConsoleAndAMissingAnswerAreTurnedAway() throws Exception {
		enable("- What is your age?\n");
		assertTrue(send("console: /app apply").contains("You must be a player to run this command!"));
		send("Alex: /app apply");
		// A second bare apply counts as an empty answer.
		String reply = send("Alex: /app apply");
		assertTrue(reply.contains("No answer given!") && reply.contains("Question 1:"));
		assertEquals(0, applications().length);
	}
}
