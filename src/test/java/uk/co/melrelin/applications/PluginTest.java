package uk.co.melrelin.applications;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Enables the plug-in through the stand-in server on a new folder, with Admin an operator, and
 * sends it lines as typed.
 */
public abstract class PluginTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private static StandInServer server;
	static File dataFolder;

	/**
	 * Writes config.yml and the applications folder first, unless config is null.
	 */
	static void enable(String config) throws Exception {
		File root = folder.newFolder();
		dataFolder = new File(root, "plugins/Applications");
		if (config != null) {
			new File(dataFolder, "applications").mkdirs();
			write("config.yml", config);
		}
		server = new StandInServer(root, new PrintStream(output, true), "Admin");
		server.start();
	}

	/**
	 * Returns what the senders were told.
	 */
	static String send(String... lines) {
		output.reset();
		for (String line : lines) {
			server.dispatch(line);
		}
		return output.toString();
	}

	static void write(String path, String text) throws IOException {
		Files.write(new File(dataFolder, path).toPath(), text.getBytes());
	}

	static File[] applications() {
		return new File(dataFolder, "applications").listFiles();
	}
}
