package uk.co.melrelin.applications;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Admin subcommands that work on files in the applications folder. Files are named
 * <millis>-<player>.txt by Methods.saveFile.
 */
public class ManageCommand {
	
	// A reference to the plugin's main class
	public static Applications plugin;
	/**
	 * Resolved on the first execute call, because plugin is only set in onEnable. The value is
	 * then cached.
	 */
	private static File appFolder;
	
	public static void execute(CommandSender sender, String[] args) {
		// Set up the file for the app folder, if needed, on this execution
		if (appFolder == null) { appFolder = new File(plugin.getDataFolder() + "/applications"); }
		
		// This base permission gates every subcommand. Read and delete each check their own
		// permission as well.
		if (!sender.hasPermission("applications.admin")) {
			sender.sendMessage(ChatColor.RED + "[Applications] You don't have permission for this!");
			return;
		}
		
		// args[0] is "manage" and args[1] is the subcommand.
		if (args.length <= 1) {
			sender.sendMessage(ChatColor.YELLOW + "Usage: " + ChatColor.GREEN + "/app manage <list|read|delete>");
			return;
		}
		
		// Use a switch to determine which stage of the command to go to
		switch (args[1]) {
		case "list":
			ListApplications(sender);
			break;
		case "read":
			ReadApplication(sender, args);
			break;
		case "delete":
			DeleteApplication(sender, args);
			break;
		default:
			sender.sendMessage(ChatColor.YELLOW + "Usage: " + ChatColor.GREEN + "/app manage <list|read|delete>");
			break;
		}
	}
	
	/**
	 * For example, "123456789-Steve.txt" gives "Steve". A name containing a second hyphen fails
	 * the length check. A name with no '.' throws StringIndexOutOfBoundsException instead of
	 * FormatException.
	 */
	private static String getPlayerFromFilename(String filename) throws FormatException {
		// Split the filename by its hyphen so the player's name is separated
		String[] splits = filename.split("-");
		// If the length of the splits isn't 2, the filename format is invalid, so abort
		if (splits.length != 2) { throw new FormatException("The filename format is invalid."); }
		// Get the second split and remove the file extension
		return splits[1].substring(0, splits[1].lastIndexOf('.'));
	}
	
	private static String getDateFromFilename(String filename) throws FormatException {
		// Split the filename by its hyphen so the date's number is separated
		String[] splits = filename.split("-");
		if (splits.length != 2) { throw new FormatException("The filename format is invalid."); }
		
		// Turn the first split (the date) into a long
		long milliseconds;
		try {
			// The leading part is the millisecond value from Date.getTime, written by
			// Methods.saveFile.
			milliseconds = Long.parseLong(splits[0], 10);
		} catch (Exception ex) {
			throw new FormatException("The filename format is invalid: " + ex.getMessage(), ex);
		}
		Date date = new Date(milliseconds);
		// Decode the date to a nicer format
		SimpleDateFormat format = new SimpleDateFormat();
		// Formatted in the server's default time zone and locale.
		format.applyPattern("EEE, MMM d 'at' HH:mm:ss z");
		
		return format.format(date);
	}
	
	/**
	 * The ID is the last six digits of the timestamp, so "123456789" gives "456789". The same six
	 * digits recur every 1,000,000 ms, so two files can share an ID. A timestamp shorter than six
	 * characters throws.
	 */
	private static String getApplicationId(String filename) throws FormatException {
		// Split the filename by its hyphen so the date's number is separated
		String[] splits = filename.split("-");
		if (splits.length != 2) { throw new FormatException("The filename format is invalid."); }
		
		String timestamp = splits[0];
		int length = timestamp.length();
		return timestamp.substring(length - 6, length);
	}
	
	/**
	 * listFiles returns null when the path is not a directory or cannot be read, and that case
	 * becomes an IOException. Subdirectories are skipped.
	 */
	private static List<File> getFilesInDirectory(File path) throws IOException {
		File[] fileList = path.listFiles();
		List<File> finalList = new ArrayList<File>();
		if (fileList == null) {
			throw new IOException("Path does not represent a directory!");
		}
		for (int i = 0; i < fileList.length; i++) {
			File thisFile = fileList[i];
			
			if (!thisFile.exists() || thisFile.isDirectory()) { continue; }
			
			finalList.add(thisFile);
		}
		return finalList;
	}
	
	private static void ListApplications(CommandSender sender) {
		// Get a List<File> of files in the app folder
		List<File> appFiles;
		try {
			appFiles = getFilesInDirectory(appFolder);
		} catch (Exception ex) {
			sender.sendMessage(ChatColor.RED + "Could not retrieve applications: " + ex.getMessage());
			plugin.getLogger().info(ChatColor.RED + "Could not retrieve applications: " + ex.getMessage());
			return;
		}
		
		if (appFiles.size() == 0) {
			sender.sendMessage(ChatColor.YELLOW + "There are no applications on disk.");
			return;
		}
		
		// One badly named file ends the whole listing, so entries after it are not shown. The
		// order comes from listFiles and is unspecified.
		for (File thisFile : appFiles) {
			// Get the player, date and ID of the application from its name
			String applicant;
			String date;
			String id;
			try {
				applicant = getPlayerFromFilename(thisFile.getName());
				date = getDateFromFilename(thisFile.getName());
				id = getApplicationId(thisFile.getName());
			} catch (Exception ex) {
				sender.sendMessage(ChatColor.RED + "Could not retrieve applications: " + ex.getMessage());
				plugin.getLogger().info(ChatColor.RED + "Could not retrieve applications: " + ex.getMessage());
				return;
			}
			sender.sendMessage(ChatColor.GREEN + applicant + ChatColor.YELLOW + " on " + ChatColor.GREEN + date + ChatColor.YELLOW + " (ID " + ChatColor.GREEN + id + ChatColor.YELLOW + ")");
		}
	}
	
	private static void ReadApplication(CommandSender sender, String[] args) {
		if (!sender.hasPermission("applications.admin.read")) {
			sender.sendMessage(ChatColor.RED + "[Applications] You don't have permission for this!");
			return;
		}
		
		// Validate the arguments
		if (args.length != 3) {
			sender.sendMessage(ChatColor.YELLOW + "Usage: " + ChatColor.GREEN + "/app manage read <id>");
			return;
		}
		
		// Get the ID that the user wants to see
		String id = args[2];
		int idNumber;
		try {
			idNumber = Integer.parseInt(id, 10);
		} catch (NumberFormatException ex) {
			sender.sendMessage(ChatColor.YELLOW + "Usage: " + ChatColor.GREEN + "/app manage read <id>");
			return;
		}
		
		// Get a List<File> of files in the app folder
		List<File> appFiles;
		try {
			appFiles = getFilesInDirectory(appFolder);
		} catch (Exception ex) {
			sender.sendMessage(ChatColor.RED + "Could not retrieve applications: " + ex.getMessage());
			plugin.getLogger().info(ChatColor.RED + "Could not retrieve applications: " + ex.getMessage());
			return;
		}
		
		// Look for a matching ID
		for (File thisFile : appFiles) {
			String name = thisFile.getName();
			String thisId = name.split("-")[0];
			// The same six-digit ID as getApplicationId.
			thisId = thisId.substring(thisId.length() - 6, thisId.length());
			
			// IDs are compared numerically, so "000123" matches "123". A non-numeric filename
			// throws NumberFormatException out of this method. The first matching file wins.
			if (Integer.parseInt(thisId, 10) != idNumber) { continue; } 
			
			// We found a file with a matching ID. Read out the contents.
			List<String> questions;
			List<String> answers;
			try {
				// The file is read once per list. Both lists take one entry per line, so index i
				// in each refers to the same line.
				questions = fileToQuestions(thisFile);
				answers = fileToAnswers(thisFile);
				// If users skip questions, we need to extend the list and put placeholder values in
				while (answers.size() < questions.size()) {
					answers.add(ChatColor.RED + "[No answer]");
				}
			} catch (Exception ex) {
				sender.sendMessage(ChatColor.RED + "Could not read application file: " + ex.getMessage());
				plugin.getLogger().info(ChatColor.RED + "Could not read application file: " + ex.getMessage());
				return;
			}
			for (int i = 0; i < questions.size(); i++) {
				sender.sendMessage(ChatColor.YELLOW + Integer.toString(i + 1) + ": " + questions.get(i) + ": " + answers.get(i));
			}
			
			return;
		}

		sender.sendMessage(ChatColor.RED + "Could not find application #" + id);
	}
	
	private static List<String> fileToAnswers(File file) throws FileNotFoundException {
		Scanner reader = new Scanner(file);
		List<String> finalResult = new ArrayList<String>();
		
		while (reader.hasNextLine()) {
			// Format: question: answer
			String line = reader.nextLine();
			// The answer may hold colons too, so split only at the first ": "
			String[] splits = line.split(": ", 2);
			finalResult.add(splits[splits.length - 1]);
		}
		
		reader.close();
		
		return finalResult;
	}
	
	private static List<String> fileToQuestions(File file) throws FileNotFoundException {
		Scanner reader = new Scanner(file);
		List<String> finalResult = new ArrayList<String>();
		
		while (reader.hasNextLine()) {
			// Format: question: answer
			String line = reader.nextLine();
			// The answer may hold colons too, so split only at the first ": "
			String[] splits = line.split(": ", 2);
			// The question is the part before the answer. A line with no ": " gives "".
			finalResult.add(Methods.getElementsExceptLast(splits));
		}
		
		reader.close();
		
		return finalResult;
	}
	
	private static void DeleteApplication(CommandSender sender, String[] args) {
		if (!sender.hasPermission("applications.admin.delete")) {
			sender.sendMessage(ChatColor.RED + "[Applications] You don't have permission for this!");
			return;
		}
		
		// Validate the arguments
		if (args.length != 3) {
			sender.sendMessage(ChatColor.YELLOW + "Usage: " + ChatColor.GREEN + "/app manage delete <id>");
			return;
		}
		
		// Get the ID that the user wants to delete
		String id = args[2];
		int idNumber;
		try {
			idNumber = Integer.parseInt(id, 10);
		} catch (NumberFormatException ex) {
			sender.sendMessage(ChatColor.YELLOW + "Usage: " + ChatColor.GREEN + "/app manage delete <id>");
			return;
		}
		
		// Get a List<File> of files in the app folder
		List<File> appFiles;
		try {
			appFiles = getFilesInDirectory(appFolder);
		} catch (Exception ex) {
			sender.sendMessage(ChatColor.RED + "Could not retrieve applications: " + ex.getMessage());
			plugin.getLogger().info(ChatColor.RED + "Could not retrieve applications: " + ex.getMessage());
			return;
		}
		
		// Look for a matching ID
		for (File thisFile : appFiles) {
			String name = thisFile.getName();
			String thisId = name.split("-")[0];
			thisId = thisId.substring(thisId.length() - 6, thisId.length());
			
			if (Integer.parseInt(thisId, 10) != idNumber) { continue; } 
			
			// We found a file with a matching ID. Delete the file
			try {
				// Only the first file whose ID matches is deleted.
				if (!thisFile.delete()) { throw new IOException("The file could not be deleted."); }
				sender.sendMessage(ChatColor.GREEN + "Application #" + thisId + " successfully deleted.");
			} catch (Exception ex) {
				sender.sendMessage(ChatColor.RED + "Could not delete application: " + ex.getMessage());
			}
			
			return;
		}

		sender.sendMessage(ChatColor.RED + "Could not find application #" + id);
	}

}
