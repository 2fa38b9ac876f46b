/* Stand-in for Bukkit's CommandSender (Minecraft 1.12 server), not the real API. */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
