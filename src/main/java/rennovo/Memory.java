/*
 * Persists a player's last location, inventory, food, health and encoded game mode in
 * plugins/X-Sniper/Memory.yml under the player's name. setMemory copies the values out of Main's
 * static maps, and the getters hand them back one at a time for the join handler to restore.
 */
package rennovo;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Memory {

	public static File Configfile = new File("plugins/X-Sniper", "Memory.yml");
	public static FileConfiguration Config = YamlConfiguration.loadConfiguration(Configfile);
	
	public static void save() throws IOException {
		Config.save(Configfile);
	}
	
	/**
	 * All five Main map entries must exist for the player, since food, heart and gamemode are
	 * unboxed into primitives.
	 */
	public static void setMemory(Player player) throws IOException {
		
		Location ll = Main.lastloc.get(player);
		ItemStack[] inv = Main.inv.get(player);
		int foood = Main.food.get(player);
		double leben = Main.heart.get(player);
		int gm = Main.gamemode.get(player);
		
		
		
		Config.set(player.getName() + ".lastloc", ll);
		Config.set(player.getName() + ".inv", inv);
		Config.set(player.getName() + ".food", foood);
		Config.set(player.getName() + ".heart", leben);
		Config.set(player.getName() + ".gamemode", gm);
		save();
		
	}
	
	
	public static Location getLastLocConfig(Player player) {
		return (Location) Config.get(player.getName() + ".lastloc");
	}
	
	public static ItemStack[] getInvConfig(Player player) {
		Object inv = Config.get(player.getName() + ".inv");
		// Read back from disk, the saved array arrives as a List and is copied into an ItemStack
		// array; a value set earlier in this run is still the array and is cast.
		return inv instanceof List ? ((List<?>) inv).toArray(new ItemStack[0]) : (ItemStack[]) inv;
	}
	
	public static int getFoodConfig(Player player) {
		return Config.getInt(player.getName() + ".food");
	}
	
	/**
	 * getDouble yields 0.0 when the key is absent.
	 */
	public static double getHeartConfig(Player player) {
		return Config.getDouble(player.getName() + ".heart");
	}
	
	public static int getGamemodeConfig(Player player) {
		return Config.getInt(player.getName() + ".gamemode");
	}
	
	
	
}
