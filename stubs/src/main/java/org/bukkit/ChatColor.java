package org.bukkit;

/**
 * Stand-in for the Bukkit API: the chat colours the plug-in uses. Each turns into the colour-code
 * text a server sends, the section sign followed by the colour's code.
 */
public enum ChatColor {
	DARK_RED('4'), RED('c'), YELLOW('e'), GREEN('a'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
