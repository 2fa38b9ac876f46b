/* Stand-in for the TitleAPI plug-in, not TitleAPI itself: shows the title and subtitle to the player. */
package com.connorlinfoot.titleapi;

import org.bukkit.entity.Player;

import standin.Host;

public class TitleAPI {

	public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
		Host.print("[" + player.getName() + "] title " + title + " / " + subtitle);
	}
}
