/* Stand-in for Bukkit's Plugin (Minecraft 1.12 server), not the real API. */
package org.bukkit.plugin;

public interface Plugin {
}
