/* Stand-in for Bukkit's PlayerJoinEvent (Minecraft 1.12 server), not the real API. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

	public PlayerJoinEvent(Player player) {
		super(player);
	}
}
