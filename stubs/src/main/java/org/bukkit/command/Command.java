package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: a command known to the server by its name.
 */
public abstract class Command {

	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
