package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: a command a plug-in declares in its plugin.yml, run by the executor
 * the plug-in sets.
 */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
