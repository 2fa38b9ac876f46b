/* Stand-in for Bukkit's Action (Minecraft 1.12 server), not the real API. */
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
