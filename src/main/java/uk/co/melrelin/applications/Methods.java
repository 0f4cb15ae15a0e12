package uk.co.melrelin.applications;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

/**
 * plugin must be set before loadConfigFile or saveFile is called. playerFiles entries are never
 * removed here, so every answer a Player object gives goes to the same file.
 */
public class Methods {
	
	// A reference to the main plugin class
	public static Applications plugin;
	// The application filenames of players with an application in progress
	private static HashMap<Player, String> playerFiles = new HashMap<Player, String>();
	
	// Set the plugin field
	public void setPlugin(Applications reference) {
		plugin = reference;
	}
	
	// Method for reading the YML config of questions
	public static List<String> loadConfigFile() {
		File dataFolder = plugin.getDataFolder();
		String configFilePath;
		if (dataFolder.getPath().endsWith("/") || dataFolder.getPath().endsWith("\\")) {
			configFilePath = dataFolder.getPath() + "config.yml";
		} else {
			configFilePath = dataFolder.getPath() + "/config.yml";
		}
		try (InputStream configFile = new FileInputStream(configFilePath)) {
			Yaml configYaml = new Yaml();
			// The config must be a top-level YAML list. A mapping fails the cast to List and the
			// method returns null. An empty or comment-only file also gives null.
			return configYaml.load(configFile);
		} catch (Exception ex) {
			plugin.getLogger().info(ChatColor.DARK_RED + "Config file could not be loaded: " + ex.getMessage());
			// Callers get null on any failure. ApplyCommand.setStages turns null into a
			// placeholder question.
			return null;
		}
	}
	
	public static String getTextString(String[] array) {
		// Get the string that contains the command arguments after 0
		// Start at index 1 because 0 is always the subcommand
		String result = "";
		result += array[1];
		for (int i = 2; i < array.length; i++) {
			result += " " + array[i];
		}
		return result;
	}
	
	/**
	 * For example, ["a", "b", "c"] gives "a b". A one-element array gives "".
	 */
	public static String getElementsExceptLast(String[] array) {
		// Join all elements except the last one, separated by spaces
		String result = "";
		for (int i = 0; i < array.length - 1; i++) {
			if (i < array.length - 2) { result += array[i] + " "; }
			else { result += array[i]; }
		}
		return result;
	}
	
	public static void saveFile(String text, Player sender) {
		File dataFolder = plugin.getDataFolder();
		String dataPath = dataFolder.getAbsolutePath();
		String appsPath;
		if (dataPath.endsWith("/") || dataPath.endsWith("\\")) {
			appsPath = dataPath + "applications/";
		} else {
			appsPath = dataPath + "/applications/";
		}
		
		// The filename of the in-progress application will be [timestamp]-[sender].txt
		// If the filename does not exist, create it, put it in the hashmap and save its contents.
		// Otherwise, just save the contents.
		
		String filename;
		// Check if we already have a filename for the player
		if (playerFiles.containsKey(sender)) {
			// Get the existing filename and save to it
			filename = playerFiles.get(sender);
		} else {
			Date now = new Date();
			// Builds an absolute path with a millisecond timestamp, which ManageCommand later
			// parses back out of the filename.
			filename = appsPath + now.getTime() + "-" + sender.getName() + ".txt";
			// Add the filename to the in-memory list so we can retrieve it easily
			playerFiles.put(sender, filename);
		}
		// Append mode, so each answer adds one line of the form "question: answer".
		try(PrintWriter out =
				new PrintWriter(
						new BufferedWriter(
								new FileWriter(filename, true)));
		) {
			out.println(text);
			sender.sendMessage(ChatColor.GREEN + "Saved!");
		} catch (IOException e) {
			sender.sendMessage(ChatColor.RED + "Could not save your file. Please try again.");
			sender.sendMessage(ChatColor.YELLOW + "If the error persists, use " + ChatColor.GREEN
					+ "/ticket new" + ChatColor.YELLOW + " to submit a help ticket.");
			sender.sendMessage(ChatColor.YELLOW + "There is more information about this error in the console.");
			plugin.getLogger().info("File not saved: IOException ex");
			plugin.getLogger().info(e.getMessage());
		}
	}

}
