package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server: it loads the plug-in whose plugin.yml is on the class path,
 * enables it, and runs the commands typed on standard input as "<sender>: /<command> <words...>".
 * The sender "console" is the console; any other name is a player. The console and the operators
 * named on the command line have every permission, other players none.
 */
public class StandInServer {

	private final File root;
	private final PrintStream out;
	private final List<String> operators;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, CommandSender> senders = new HashMap<String, CommandSender>();
	private JavaPlugin plugin;

	public StandInServer(File root, PrintStream out, String... operators) {
		this.root = root;
		this.out = out;
		this.operators = Arrays.asList(operators);
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
		StandInServer server = new StandInServer(new File(System.getProperty("user.dir")), System.out, args);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.dispatch(line);
		}
		server.stop();
	}

	/**
	 * Creates the plug-in named by plugin.yml, gives it plugins/<name>/ and its commands, and
	 * enables it.
	 */
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Map<String, Object> description;
		try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IOException("No plugin.yml on the class path");
			}
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		Map<String, Object> declared = (Map<String, Object>) description.get("commands");
		for (String command : declared.keySet()) {
			commands.put(command, new PluginCommand());
		}
		plugin = Class.forName((String) description.get("main")).asSubclass(JavaPlugin.class)
				.getDeclaredConstructor().newInstance();
		plugin.init(new File(root, "plugins/" + name), Logger.getLogger(name), commands);
		plugin.setEnabled(true);
	}

	public void stop() {
		plugin.setEnabled(false);
	}

	/**
	 * Runs one typed line, such as "Steve: /app apply".
	 */
	public void dispatch(String line) {
		int colon = line.indexOf(':');
		String text = line.substring(colon + 1).trim();
		if (colon < 1 || !text.startsWith("/")) {
			if (!line.trim().isEmpty()) {
				out.println("Type <sender>: /<command> <words...>");
			}
			return;
		}
		CommandSender sender = sender(line.substring(0, colon).trim());
		String[] words = text.substring(1).split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException ex) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			plugin.getLogger().log(Level.SEVERE, "Could not pass " + text + " to the plug-in", ex);
		}
	}

	private CommandSender sender(String name) {
		CommandSender sender = senders.get(name);
		if (sender == null) {
			sender = name.equals("console") ? new Sender(name) : new OnlinePlayer(name);
			senders.put(name, sender);
		}
		return sender;
	}

	private class Sender implements CommandSender {

		private final String name;

		Sender(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			// Colour codes are left out, as a console shows no colour
			out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
		}

		@Override
		public boolean hasPermission(String permission) {
			return !(this instanceof Player) || operators.contains(name);
		}
	}

	private class OnlinePlayer extends Sender implements Player {

		OnlinePlayer(String name) {
			super(name);
		}
	}
}
