/*
 * Keeps per-player win and loss counts in plugins/X-Sniper/Stats.yml, keyed by player name and
 * loaded once when the class is first used.
 */
package rennovo;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Config {
	
	
	public static File Configfile = new File("plugins/X-Sniper", "Stats.yml");
	public static FileConfiguration Config = YamlConfiguration.loadConfiguration(Configfile);
	
	
	public static void save() throws IOException {
		Config.save(Configfile);
	}
	
	/**
	 * Stores both counts under "<name>.wins" and "<name>.losts", then writes the whole file at
	 * once, so each call does disk I/O.
	 */
	public static void setStats(Player player, int wins, int losts) throws IOException {
				
		Config.set(player.getName() + ".wins", wins);
		Config.set(player.getName() + ".losts", losts);
		save();
		
	}
	
	
	/**
	 * getInt gives 0 for a missing key, so an unseen player starts at 0 wins.
	 */
	public static int getWinsConfig(Player player) {
		return Config.getInt(player.getName() + ".wins");
	}
	
	public static int getLostsConfig(Player player) {
		return Config.getInt(player.getName() + ".losts");
	}

}
