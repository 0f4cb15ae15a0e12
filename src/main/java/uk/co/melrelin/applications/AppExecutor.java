package uk.co.melrelin.applications;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Hands /applications and /app on to the command class named by the first argument. The args
 * array is passed whole, as the command classes read args[0] as the subcommand.
 */
public class AppExecutor implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String subcommand = args.length == 0 ? "help" : args[0];
		switch (subcommand) {
		case "apply":
			ApplyCommand.execute(sender, args);
			break;
		case "reload":
			ReloadCommand.execute(sender);
			break;
		case "manage":
			ManageCommand.execute(sender, args);
			break;
		default:
			HelpCommand.execute(sender);
			break;
		}
		// Each command class prints its own usage
		return true;
	}

}
