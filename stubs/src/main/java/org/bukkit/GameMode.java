/* Stand-in for Bukkit's GameMode (Minecraft 1.12 server), not the real API. */
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
