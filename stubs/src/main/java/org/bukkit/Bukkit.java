/* Stand-in for Bukkit of a Minecraft 1.12 server, not the real API: the server's parts, made new at each start. */
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

	private static final ConsoleCommandSender console = new ConsoleCommandSender();
	private static PluginManager pluginManager;
	private static BukkitScheduler scheduler;
	private static ScoreboardManager scoreboardManager;
	private static World world;

	private Bukkit() {
	}

	public static void start() {
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
		scoreboardManager = new ScoreboardManager();
		world = new World("world");
	}

	public static ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	/**
	 * This stub holds one world, named world; Bukkit looks the name up among every loaded world.
	 */
	public static World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}
}
