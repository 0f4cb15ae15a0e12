package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;

/**
 * Stand-in for the Bukkit API: the base class of a plug-in. The server hands it its data folder,
 * logger and commands, then enables it.
 */
public abstract class JavaPlugin {

	private File dataFolder;
	private Logger logger;
	private Map<String, PluginCommand> commands;
	private boolean enabled;

	/**
	 * Called by the server once, before the plug-in is enabled.
	 */
	public final void init(File dataFolder, Logger logger, Map<String, PluginCommand> commands) {
		this.dataFolder = dataFolder;
		this.logger = logger;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	/**
	 * The command of that name declared in plugin.yml, or null.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Runs onEnable or onDisable when the state changes.
	 */
	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled) {
			return;
		}
		this.enabled = enabled;
		if (enabled) {
			onEnable();
		} else {
			onDisable();
		}
	}
}
