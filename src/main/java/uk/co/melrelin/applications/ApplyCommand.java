package uk.co.melrelin.applications;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Walks each player through the configured questions, handling one /app apply call at a time.
 */
public class ApplyCommand {

	private static List<String> stages = new ArrayList<String>();
	/**
	 * Maps each player to the 0-based index of the question awaiting their answer. ReloadCommand
	 * clears this map.
	 */
	public static HashMap<Player, Integer> appsInProgress = new HashMap<Player, Integer>();

	/**
	 * set is null when the config failed to load. After this method, stages always holds at least
	 * one entry.
	 */
	public static void setStages(List<String> set) {
		stages = set;

		// If the user forgets to add config questions, handle that issue
		if (stages == null || stages.size() == 0) {
			stages = new ArrayList<String>();
			stages.add(ChatColor.DARK_RED + "This plugin has not yet been configured by the admin.");
		}
	}

	public static void execute(CommandSender sender, String[] args) {
		// Code for /app apply command.

		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.DARK_RED + "You must be a player to run this command!");
			return;
		}

		// If there's no application in progress, make one and ask a question
		if (!appsInProgress.containsKey(sender)) {
			// The first call only starts the application and asks question 1. Any text after
			// "apply" is ignored on this call.
			appsInProgress.put((Player) sender, 0);
			sender.sendMessage(ChatColor.YELLOW + "============= Applications: New Application =============");
			sender.sendMessage(ChatColor.YELLOW + "You will be asked a series of questions.");
			sender.sendMessage(ChatColor.YELLOW + "Precede all answers with " + ChatColor.GREEN + "/app apply");
		}

		else {
			// No answer was given, so ask the same question again
			if (args.length <= 1) { sender.sendMessage(ChatColor.DARK_RED + "No answer given!"); }
			else {
				// args[0] is "apply", so the answer starts at args[1]. A length of 1 or less
				// therefore means no answer was given.
				String answer = Methods.getTextString(args);
				// Save the answer
				Methods.saveFile(stages.get(appsInProgress.get(sender)) + ": " + answer, (Player) sender);

				// If we've just finished the final question, end the application process
				if (appsInProgress.get(sender).equals(stages.size() - 1)) {
					// The last index is size - 1. With 3 questions, the application finishes after
					// the answer at index 2.
					sender.sendMessage(ChatColor.YELLOW + "Thanks for applying! Your application has been saved.");
					sender.sendMessage(ChatColor.YELLOW + "We'll get back to you soon. Please don't harass staff about your application.");
					sender.sendMessage(ChatColor.YELLOW + "Players breaking this rule will have their applications denied.");
					// Methods keeps its own player-to-filename map, so a later application by the
					// same Player object appends to the same file.
					appsInProgress.remove(sender);
					return;
				}
				// Otherwise, increase the question number
				else { appsInProgress.put((Player)sender, appsInProgress.get(sender) + 1); }
			}
		}

		// Ask the next question in the list
		String question = stages.get(appsInProgress.get(sender));
		// The index is shown 1-based, so index 0 is displayed as "Question 1".
		sender.sendMessage(ChatColor.YELLOW + "Question " + (appsInProgress.get(sender) + 1) + ":");
		sender.sendMessage(ChatColor.YELLOW + question);
	}
}
