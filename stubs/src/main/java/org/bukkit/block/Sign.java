/* Stand-in for Bukkit's Sign (Minecraft 1.12 server), not the real API. */
package org.bukkit.block;

public class Sign {

	private final String[] lines = { "", "", "", "" };

	/** As on a 1.12 server, a line reads back without the sign's default black, a leading colour code 0. */
	public String getLine(int index) {
		return lines[index].startsWith("\u00a70") ? lines[index].substring(2) : lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
