/* Stand-in for Bukkit's Material (Minecraft 1.12 server), not the real API: the materials X-Sniper and the console host use. */
package org.bukkit;

public enum Material {
	AIR, BLAZE_ROD, DIAMOND, SIGN, SIGN_POST, WALL_SIGN, WATCH
}
