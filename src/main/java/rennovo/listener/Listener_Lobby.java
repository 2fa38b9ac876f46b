/*
 * On any interaction with a watch named green "START" in hand, starts a match only when exactly
 * two players are in Main's lobby list. It pairs them as each other's opponent, clears their
 * inventories and the lobby list, and starts the countdown in the clicking player's current arena.
 * Otherwise the clicker is told how many players are waiting.
 */
package rennovo.listener;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import rennovo.Main;

public class Listener_Lobby implements Listener {

	private Main plugin;
	public Listener_Lobby(Main main) {
		plugin = main;
	}
	
	
	public String prefix = ChatColor.GOLD + "[" + ChatColor.YELLOW + "X" + ChatColor.GOLD +  "-" + ChatColor.YELLOW + "Sniper" + ChatColor.GOLD +  "] " + ChatColor.AQUA;
	

	
	@EventHandler
	public void lobbyisfull(PlayerInteractEvent e) {
	
		Player p = e.getPlayer();
		
		String arena = Main.currentarena.get(p);
		
		int playerinlobby = Main.inlobby.size();
		ItemStack inhand = p.getItemInHand();
		ItemMeta inhandMeta = p.getItemInHand().getItemMeta();
		inhand.setItemMeta(inhandMeta);
		ItemStack uhr = new ItemStack(Material.WATCH);
		ItemMeta uhrMeta = uhr.getItemMeta();
		uhrMeta.setDisplayName(ChatColor.GREEN + "START");
		uhr.setItemMeta(uhrMeta);
		
		// ItemStack.equals also compares the amount, so a stack of two watches does not match.
		if(inhand.equals(uhr)) {

			if(playerinlobby == 2) {
				Player p1 = Main.inlobby.get(0);
				Player p2 = Main.inlobby.get(1);
				playerinlobby = 0;
				Main.inlobby.clear();
				p1.getInventory().clear();
				p2.getInventory().clear();
				// Opponents are stored in both directions so either player can look up the other.
				Main.gegner.put(p1, p2);
				Main.gegner.put(p2, p1);
				// The arena comes from the clicking player, not from the first or second lobby
				// player.
				plugin.CountDownStart(p1, p2, arena);
			} else {
				p.sendMessage(prefix + "Players in the lobby: " + playerinlobby);
			}
		}
	
	}
	
	
}
