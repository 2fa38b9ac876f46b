/* Stand-in for Bukkit's ChatColor (Minecraft 1.12 server), not the real API. */
package org.bukkit;

public enum ChatColor {

	GOLD('6'), YELLOW('e'), AQUA('b'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
