package uk.co.melrelin.applications;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit entry point. onEnable gives the command classes their static plugin references before
 * commands are registered, so no command can run before those fields are set.
 */
public final class Applications extends JavaPlugin {

    /**
     * One executor instance handles both the "applications" and "app" commands.
     */
    AppExecutor executor = new AppExecutor();
    private static final String buildNumber = "077";

    @Override
    public void onEnable() {
    	// detectReadyState detects whether the plugin has been set up yet.
    	// It also detects whether the plugin's data directory exists.
        boolean ready = this.detectReadyState();
        
        // If the plugin isn't ready, do some preliminary data setup
        if (!ready) { setupPluginData(); }
        
        // We need to add references to some classes so they can access some fields
        // and methods.
        Methods.plugin = this;
        // Methods.plugin is set above this line because Methods.loadConfigFile, called below,
        // reads the data folder through it.
        ReloadCommand.plugin = this;
        ManageCommand.plugin = this;

        
        // Populate data so ApplyCommand can use it.
        ApplyCommand.setStages(Methods.loadConfigFile());
        // Register the commands
        getCommand("applications").setExecutor(executor);
        getCommand("app").setExecutor(executor);
        
        // Send a reassuring message to the console
        getLogger().info("Applications build " + buildNumber);
        getLogger().info("Applications is ready to use.");
    }

    /**
     * Nothing is written out here. In-progress application state lives only in memory, so it is
     * lost when the plugin is disabled.
     */
    @Override
    public void onDisable() {
        
    }
    
    /**
     * detectReadyState returns whether the plugin is already set up.
     * 
     * @return whether setup is done
     */
    private boolean detectReadyState() {
        // Get the plugin's data folder
        File dataFolder = this.getDataFolder();
        // A trailing separator is added so the child names below join correctly. For example,
        // ".../plugins/Applications" becomes ".../plugins/Applications/".
        String dataPath = dataFolder.getAbsolutePath();		// Folder
        if (!dataPath.endsWith("/") && !dataPath.endsWith("\\")) {dataPath += "/";}
        
        // Set up the other File objects that point to directories and files we need 
        String appsPath = dataPath + "applications";		// Folder
        File appsDir = new File(appsPath);					// Folder to contain applications
        
        // Setup counts as done only when both the applications folder and config.yml exist. If
        // either one is missing, setupPluginData runs.
        File configFile = new File(dataPath + "config.yml");	// Config file for the questions
        
        // If the application directory and the config file exist,
        // the plugin is ready for use.
        if (appsDir.exists() && appsDir.isDirectory() && configFile.exists()) {
            // The plugin is already ready
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * setupPluginData does the first-time setup of the plugin's data folders,
     * config files and similar things.
     */
    private void setupPluginData() {
        // Paths are built the same way as in detectReadyState, so setup creates exactly what that
        // check looks for.
        File dataFolder = this.getDataFolder();
        String dataPath = dataFolder.getAbsolutePath();  // Folder
        if (!dataPath.endsWith("/") && !dataPath.endsWith("\\")) {dataPath += "/";}
        
        // Set up the other File objects that point to directories and files we need 
        String appsPath = dataPath + "applications";		// Folder
        File appsDir = new File(appsPath);					// Folder to contain applications
        
        File configFile = new File(dataPath + "config.yml");	// Config file for the questions
                
        // Try to do the base setup for the plugin
        try {
            // Let the server admins know we're doing something
            this.getLogger().info("Attempting data setup...");
                        
            // Create the directory to store applications
            appsDir.mkdirs();
            
            // Create the config file and save its default content
            configFile.createNewFile();
            // FileWriter opens in append mode. If config.yml already existed but the applications
            // folder did not, the header is added after the existing content.
            try(PrintWriter out =
            		new PrintWriter(
            				new BufferedWriter(
            						new FileWriter(dataPath + "config.yml", true)));
            		) {
            	// The platform line separator is used, so line endings match the server's OS.
            	String newLine = System.getProperty("line.separator");
            	String configText = 
            			"###########################################" + newLine
            			+ "# Applications - ExampleAuthor" + newLine
            			+ "# " + newLine
            			+ "# Enter your questions for applicants in this file in valid YAML." + newLine
            			+ "# Each question should be on a new line with a '- ' preceding it (including the space)." + newLine
            			+ "# Do NOT use colons at the end of your questions; that's invalid YAML. Add a non-space character after them." + newLine
            			+ "###########################################" + newLine;
            	// The default file contains only comments. YAML loads it as null, and
            	// ApplyCommand.setStages then substitutes its "not yet configured" message.
            	out.println(configText);
            } catch (IOException e) {
            	// An IOException is only logged here, and the plugin stays enabled. Only other
            	// exceptions reach the outer catch, which disables the plugin.
            	this.getLogger().info("File not saved: your config file will be empty: IOException ex");
            	this.getLogger().info(e.getMessage());
            }
           
            
        }
        // Catch any exceptions and make the plugin disable itself
        catch (Exception ex) {
            // Let the server admins know something happened
            this.getLogger().info("Data setup failed! Plugin cannot run.");
            // Disable the plugin
            this.setEnabled(false);
        }
    }
    
    /**
     * Lets other classes enable or disable the plugin through this instance.
     */
    public void setPluginEnabled(boolean isEnabled) {
    	this.setEnabled(isEnabled);
    }

}
