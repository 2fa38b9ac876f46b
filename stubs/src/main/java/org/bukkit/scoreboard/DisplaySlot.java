/* Stand-in for Bukkit's DisplaySlot (Minecraft 1.12 server), not the real API. */
package org.bukkit.scoreboard;

public enum DisplaySlot {
	SIDEBAR
}
