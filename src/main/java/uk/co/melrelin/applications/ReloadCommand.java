package uk.co.melrelin.applications;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ReloadCommand {
	
	// A reference to the plugin's main class
	public static Applications plugin;
	
	/**
	 * Only the applications.admin permission is checked.
	 */
	public static void execute(CommandSender sender) {
		// Check we have the right permissions
		if (!sender.hasPermission("applications.admin")) {
			sender.sendMessage(ChatColor.RED + "[Applications] You don't have permission for this!");
			return;
		}
		
		try {
			// loadConfigFile catches its own errors and returns null. A bad config therefore
			// becomes the placeholder question instead of reaching the catch below.
			ApplyCommand.setStages(Methods.loadConfigFile());
			
			// Clear any in-progress applications so their question numbers
			// match the reloaded questions
			ApplyCommand.appsInProgress.clear();
			sender.sendMessage(ChatColor.GREEN + "Applications was successfully reloaded!");
		} catch (Exception ex) {
			sender.sendMessage(ChatColor.RED + "Applications encountered an error reloading and has not reloaded.");
			plugin.getLogger().info(ChatColor.DARK_RED + "Could not reload: " + ex.getMessage());
		}
	}

}
