/* Stand-in for Bukkit's ConsoleCommandSender (Minecraft 1.12 server), not the real API. */
package org.bukkit.command;

import standin.Host;

public class ConsoleCommandSender implements CommandSender {

	@Override
	public void sendMessage(String message) {
		Host.print(message);
	}
}
