/* Stand-in for Bukkit's Listener (Minecraft 1.12 server), not the real API. */
package org.bukkit.event;

public interface Listener {
}
