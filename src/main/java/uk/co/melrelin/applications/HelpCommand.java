/*
 * Sends the sender a fixed help list of the apply, reload and manage subcommands.
 */
package uk.co.melrelin.applications;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class HelpCommand {
	
	public static void execute(CommandSender sender) {
		sender.sendMessage(ChatColor.YELLOW + "============= Applications help =============");
		
		// RESET ends the green, so only the command is highlighted and not its description.
		sender.sendMessage(ChatColor.GREEN + "/app apply" + ChatColor.RESET + " - Make a staff application.");
		sender.sendMessage(ChatColor.GREEN + "/app reload" + ChatColor.RESET + " - Reload the plugin's config files.");
		sender.sendMessage(ChatColor.GREEN + "/app manage" + ChatColor.RESET + " - Manage applications.");
	}

}
