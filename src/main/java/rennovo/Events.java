/*
 * Bukkit listener that fires wand snowballs, loads stats and restores saved player state on join,
 * and settles arena state on quit. State moves from the YAML stores in Config and Memory into
 * Main's static maps keyed by Player, then onto the player; on quit it goes back the other way. In
 * onQuit the branches must fill Main's maps before Memory.setMemory reads them.
 */
package rennovo;

import java.io.IOException;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Events implements Listener {

	/**
	 * Static, so the most recently constructed listener's plugin is the one every instance sees.
	 */
	public static Plugin plugin;
	
	public Events(Plugin plugin) {
		Events.plugin = plugin;
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// Only the material is compared, so any blaze rod fires, whatever its name.
			if(player.getItemInHand().getType() == Zauberstab.Zauberstab.getMaterial()) {
				Snowball snowball = player.getWorld().spawn(player.getEyeLocation(), Snowball.class);
				// Velocity is in blocks per tick, so the snowball leaves at three blocks per tick
				// along the look direction.
				snowball.setVelocity(player.getLocation().getDirection().multiply(3));
				// Recording the shooter lets the hit listener find who fired from the snowball
				// alone.
				snowball.setShooter(player);
				player.getWorld().playSound(player.getLocation(), Zauberstab.Zauberstab.getSound(), 10, 10);
			}
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) throws IOException {
		Player player = event.getPlayer();
		int winsc = Config.getWinsConfig(player);
		int lostsc = Config.getLostsConfig(player);
		
		// Cached stats are later read and updated from these maps rather than from the file.
		Main.wins.put(player, winsc);
		Main.loose.put(player, lostsc);
	
		// A stored location marks that Memory holds a saved state for this player name.
		if(Memory.getLastLocConfig(player) != null) {
			Location lastl = Memory.getLastLocConfig(player);
			ItemStack[] inven = Memory.getInvConfig(player);
			int foood = Memory.getFoodConfig(player);
			double leben = Memory.getHeartConfig(player);
			int gm = Memory.getGamemodeConfig(player);
			
			Main.lastloc.put(player, lastl);
			Main.inv.put(player, inven);
			Main.food.put(player, foood);
			Main.heart.put(player, leben);
			Main.gamemode.put(player, gm);
			
			Location loc = Main.lastloc.get(player);
			player.teleport(loc);
			player.getInventory().setContents(Main.inv.get(player));
			player.setFoodLevel(Main.food.get(player));
			// Food, health and game mode entries are set to null once applied; location and
			// inventory stay cached.
			Main.food.put(player, null);
			player.setHealth(Main.heart.get(player));
			Main.heart.put(player, null);
			// Codes 0 to 3 match the encoding written in onQuit; any other value leaves the game
			// mode as it is.
			if(Main.gamemode.get(player) == 0) {
				player.setGameMode(GameMode.SURVIVAL);
			} else if(Main.gamemode.get(player) == 1) {
				player.setGameMode(GameMode.CREATIVE);
			} else if(Main.gamemode.get(player) == 2) {
				player.setGameMode(GameMode.ADVENTURE);
			} else if(Main.gamemode.get(player) == 3) {
				player.setGameMode(GameMode.SPECTATOR);
			}
			Main.gamemode.put(player, null);
			
		}
		
		
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) throws IOException {
		Player player = event.getPlayer();
		// Read before the branches so the counts are saved even when nothing changes.
		int wins = Main.wins.get(player);
		int losts = Main.loose.get(player);
		
		Main.currentarena.remove(player);
		
		if(Main.inarena.contains(player)) {
			Main.inarena.remove(player);
			// Quitting during a match counts as a loss, for example 3 losses become 4.
			if(Main.loose.containsKey(player)) {
				int l = Main.loose.get(player);
				Main.loose.put(player, l + 1);
			} else {
				Main.loose.put(player, 1);
			}
			// Re-read after the increment so the saved loss count includes the forfeit.
			wins = Main.wins.get(player);
			losts = Main.loose.get(player);
			Main.rageQuit(player);
		} else if(Main.inCountdown.contains(player)) {
			Main.inCountdown.remove(player);
			Main.quitCountdown(player);
		} else if(Main.inlobby.contains(player)) {
			Main.inlobby.remove(player);
			Main.quitLobby(player);
		} else {
			// Outside any arena, countdown or lobby, location, food, health, game mode (as 0 to
			// 3), scoreboard and inventory are snapshotted into Main's maps, and only then are
			// food and health reset to 20 and the mode set to adventure.
			Location loc = player.getLocation();
			Main.lastloc.put(player, loc);
			Main.food.put(player, player.getFoodLevel());
			player.setFoodLevel(20);
			Main.heart.put(player, player.getHealth());
			player.setHealth(20);
			if(player.getGameMode() == GameMode.SURVIVAL) {
				Main.gamemode.put(player, 0);
			} else if(player.getGameMode() == GameMode.CREATIVE) {
				Main.gamemode.put(player, 1);
			} else if(player.getGameMode() == GameMode.ADVENTURE) {
				Main.gamemode.put(player, 2);
			} else if(player.getGameMode() == GameMode.SPECTATOR) {
				Main.gamemode.put(player, 3);
			}
			player.setGameMode(GameMode.ADVENTURE);
			Main.sb.put(player, player.getScoreboard());
			Main.inv.put(player, player.getInventory().getContents());
			
		}
		
		// Runs for every branch, after all the state changes above.
		Config.setStats(player, wins, losts);
		Memory.setMemory(player);
	}
}
