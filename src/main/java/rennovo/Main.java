/*
 * Runs one-versus-one arena matches as a Bukkit plugin, with all match and player state held in
 * static maps and lists on this class. joinLobby saves a player's location, inventory, food,
 * health, game mode and scoreboard, then teleports them to the arena's lobby spawn. CountDownStart
 * leads into startGame, which places the two players on the first and second spawns with a wand
 * item. When a match ends or a player leaves, endGame, rageQuit or leaveArena record wins and
 * losses and put back the saved state. Spawn points live in the plugin config under
 * locations.<arena>.<spawn> as world, x, y, z, yaw and pitch. joinLobby must run for a player
 * before leaveArena, because leaveArena reads the values joinLobby saved.
 */
package rennovo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

import rennovo.listener.Listener_Lobby;
import rennovo.listener.Listener_Signs;
import rennovo.listener.Listener_onPlayerHit;

/**
 * Serves as the plugin entry point and as a listener registered on itself. Most state is static,
 * so static helpers such as leaveArena and rageQuit can reach it without an instance.
 */
public class Main extends JavaPlugin implements Listener {
	public static boolean edit = false;
	public static Plugin plugin;
	/**
	 * Holds each player's position from before joining; leaving teleports them back here.
	 */
	public static HashMap<Player, Location> lastloc = new HashMap();
	/**
	 * Holds the inventory contents taken at join, put back by setContents when the player leaves.
	 */
	public static HashMap<Player, ItemStack[]> inv = new HashMap();
	/**
	 * Holds the arena name per joined player. Its size is checked in joinLobby, so at most two
	 * players can be joined at once across all arenas. Presence of a key is also the guard that
	 * leaveArena checks.
	 */
	public static HashMap<Player, String> currentarena = new HashMap();
	public static HashMap<Player, Integer> food = new HashMap();
	public static HashMap<Player, Double> heart = new HashMap();
	/**
	 * Stores the player's pre-join game mode as a code: 0 survival, 1 creative, 2 adventure, 3
	 * spectator. Both leave methods decode it with the same mapping.
	 */
	public static HashMap<Player, Integer> gamemode = new HashMap();
	/**
	 * Holds the scoreboard a player had before joining; leaving puts it back in place of the
	 * plugin's sidebar boards.
	 */
	public static HashMap<Player, Scoreboard> sb = new HashMap();
	public HashMap<Player, Block> blocks = new HashMap();
	public HashMap<Player, Boolean> died = new HashMap();
	public static HashMap<Player, Boolean> playerinarena = new HashMap();
	/**
	 * Counts losses per player; endGame increments it, and getNiederlagen adds a 0 entry on first
	 * read.
	 */
	public static HashMap<Player, Integer> loose = new HashMap();
	public static HashMap<Player, Integer> wins = new HashMap();
	/**
	 * Holds remaining lives per player, set to 10 on join and shown on the in-game sidebar.
	 */
	public static HashMap<Player, Integer> live = new HashMap();
	/**
	 * Holds a flag per arena name: set true when someone joins that arena and false when any
	 * player of it leaves.
	 */
	public static HashMap<String, Boolean> al = new HashMap();
	public HashMap<Integer, ItemStack> startuhr = new HashMap();
	/**
	 * Maps a player to their opponent; it decides whose lives the in-game board shows and who is
	 * credited on a rage quit.
	 */
	public static HashMap<Player, Player> gegner = new HashMap();
	/**
	 * Lists players already teleported onto a fight spawn; inlobby and inCountdown track the lobby
	 * and the running end-of-match or quit countdowns.
	 */
	public static ArrayList<Player> inarena = new ArrayList();
	public static ArrayList<Player> inlobby = new ArrayList();
	public static ArrayList<Player> inCountdown = new ArrayList();
	public ArrayList<Player> onServer = new ArrayList();
	/**
	 * Shared chat prefix used by every message the plugin sends.
	 */
	public static String prefix = ChatColor.GOLD + "[" + ChatColor.YELLOW + "X" + ChatColor.GOLD + "-" + ChatColor.YELLOW + "Sniper" + ChatColor.GOLD
			+ "] " + ChatColor.AQUA;

	/**
	 * Registers this class, the command executor for "xs" and the four other listeners, then saves
	 * Config and Memory.
	 */
	public void onEnable() {
		ConsoleCommandSender ccs = Bukkit.getConsoleSender();
		ccs.sendMessage(
				prefix + ChatColor.GREEN + "version: " + getDescription().getVersion() + " was successfully enabled!");
		Bukkit.getPluginManager().registerEvents(this, this);
		getCommand("xs").setExecutor(new Commands(this));
		Bukkit.getPluginManager().registerEvents(new Listener_Lobby(this), this);
		Bukkit.getPluginManager().registerEvents(new Listener_onPlayerHit(this), this);
		Bukkit.getPluginManager().registerEvents(new Listener_Signs(this), this);
		Bukkit.getPluginManager().registerEvents(new Events(this), this);
		// Each save has its own try, so an IOException from Config.save is printed and Memory.save
		// still runs.
		try {
			Config.save();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			Memory.save();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The static plugin handle is set only at the end of enabling, so code reading it earlier
		// in this method would see the previous value.
		plugin = this;
		saveDefaultConfig();
	}

	public void onDisable() {
		ConsoleCommandSender ccs = Bukkit.getConsoleSender();
		// Iterates a copy of the key set because leaveArena removes the player from currentarena;
		// removing from the live key set during iteration would throw
		// ConcurrentModificationException.
		for (Player p : new ArrayList<Player>(currentarena.keySet())) {
			leaveArena(p);
		}

		try {
			Config.save();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			Memory.save();
		} catch (IOException e) {
			e.printStackTrace();
		}
		saveConfig();

		ccs.sendMessage(prefix + ChatColor.GREEN + "Version: " + getDescription().getVersion()
				+ " was successfully disabled!");
	}

	/**
	 * Returns the loss count, inserting 0 first so the unboxing in return never meets a missing
	 * entry.
	 */
	public int getNiederlagen(Player p) {
		if (!loose.containsKey(p)) {
			loose.put(p, 0);
		}
		return loose.get(p);
	}

	public int getSiege(Player p) {
		if (!wins.containsKey(p)) {
			wins.put(p, 0);
		}
		return wins.get(p);
	}

	/**
	 * Computes the win percentage with float division. For example, 3 wins and 1 loss gives 3 / 4
	 * * 100 = 75. With no games played it returns 0 instead of the NaN that 0 / 0 would give.
	 */
	public float getWF(Player p) {
		float gamesplayed = getNiederlagen(p) + getSiege(p);
		if (gamesplayed == 0.0F) {
			return 0.0F;
		}
		return getSiege(p) / gamesplayed * 100.0F;
	}

	/**
	 * Reads the stats fresh, which also creates zero entries for a new player, and passes them to
	 * sendScoreboard.
	 */
	public void updateScoreboard(Player p) {
		int fails = getNiederlagen(p);
		int wins = getSiege(p);
		float WF = getWF(p);

		sendScoreboard(p, fails, wins, WF);
	}

	/**
	 * Builds a new sidebar board each call rather than editing one, so old lines never linger.
	 * Lines are sorted by score from 7 at the top to 0 at the bottom.
	 */
	@SuppressWarnings("deprecation")
	public void sendScoreboard(Player p, int Fails, int Wins, float WF) {
		ScoreboardManager sm = Bukkit.getScoreboardManager();
		Scoreboard board = sm.getNewScoreboard();
		Objective score = board.registerNewObjective("aaa", "bbb");

		String niederlage = "&cDefeats: ";
		String sieg = "&aWins: ";
		String wr = "&bWinrate: ";
		score.setDisplayName("§6[§eX§6-§eSniper§6] §7- §d" + currentarena.get(p));
		score.setDisplaySlot(DisplaySlot.SIDEBAR);

		// Scores are keyed by their entry text, so every line must differ. The trailing spaces
		// keep the two blank lines apart, and keep the wins value "§72 " apart from a defeats
		// value "§72" when both equal 2.
		score.getScore(org.bukkit.ChatColor.translateAlternateColorCodes('&', sieg) + " ").setScore(7);
		score.getScore("§7" + Wins + " ").setScore(6);
		score.getScore("  ").setScore(5);
		score.getScore(org.bukkit.ChatColor.translateAlternateColorCodes('&', niederlage)).setScore(4);
		score.getScore("§7" + Fails).setScore(3);
		score.getScore(" ").setScore(2);
		score.getScore(org.bukkit.ChatColor.translateAlternateColorCodes('&', wr)).setScore(1);
		// The cast truncates the rate, so 66.67 is shown as 66%.
		score.getScore("§7" + (int) WF + "%").setScore(0);

		p.setScoreboard(board);
	}

	public void sendWinnerScoreboard(Player gewinner, Player verlierer) {
		String winner = gewinner.getDisplayName();
		String looser = verlierer.getDisplayName();
		updateWinnerScoreboard(gewinner, verlierer, winner, looser);
	}

	/**
	 * The one board object is set on both players, so winner and loser see the same two names.
	 */
	@SuppressWarnings("deprecation")
	public void updateWinnerScoreboard(Player gewinner, Player verlierer, String winner, String looser) {
		ScoreboardManager sm = Bukkit.getScoreboardManager();
		Scoreboard board = sm.getNewScoreboard();
		Objective score = board.registerNewObjective("aaa", "bbb");

		String won = "The winner is: ";
		String lost = "The looser is: ";
		score.setDisplaySlot(DisplaySlot.SIDEBAR);

		score.getScore(org.bukkit.ChatColor.translateAlternateColorCodes('&', won) + " ").setScore(4);
		score.getScore("§a" + winner + "  ").setScore(3);
		score.getScore("  ").setScore(2);
		score.getScore(org.bukkit.ChatColor.translateAlternateColorCodes('&', lost) + " ").setScore(1);
		score.getScore("§a" + looser + "  ").setScore(0);

		gewinner.setScoreboard(board);
		verlierer.setScoreboard(board);
	}

	public int getLive(Player p) {
		return live.get(p);
	}

	/**
	 * Calls the two builders with the players swapped, so each player sees their own lives on the
	 * bottom line and the opponent's on top.
	 */
	public void updateIngameScoreboard(Player p1, Player p2) {
		int ls = getLive(p1);
		int lg = getLive(p2);

		ingameScoreboard1(p1, p2, ls, lg);
		ingameScoreboard2(p2, p1, lg, ls);
	}

	/**
	 * Builds the board for p1, with p2's name and lives lg above p1's own lives ls. The title
	 * shows p1's arena from currentarena. ingameScoreboard2 has the same body.
	 */
	@SuppressWarnings("deprecation")
	public void ingameScoreboard1(Player p1, Player p2, int ls, int lg) {
		ScoreboardManager sm = Bukkit.getScoreboardManager();
		Scoreboard board = sm.getNewScoreboard();
		Objective score = board.registerNewObjective("aaa", "bbb");

		String lebenGegner = "&dLife of &c" + p2.getName() + ":";
		String lebenSpieler = "&dYour lifes:";

		score.setDisplayName("§6[§eX§6-§eSniper§6] §7- §5" + currentarena.get(p1));
		score.setDisplaySlot(DisplaySlot.SIDEBAR);

		score.getScore(org.bukkit.ChatColor.translateAlternateColorCodes('&', lebenGegner) + " ").setScore(4);
		score.getScore("§b" + lg + "  ").setScore(3);
		score.getScore("  ").setScore(2);
		score.getScore(org.bukkit.ChatColor.translateAlternateColorCodes('&', lebenSpieler) + " ").setScore(1);
		score.getScore("§b" + ls + " ").setScore(0);

		p1.setScoreboard(board);
	}

	@SuppressWarnings("deprecation")
	public void ingameScoreboard2(Player p1, Player p2, int ls, int lg) {
		ScoreboardManager sm = Bukkit.getScoreboardManager();
		Scoreboard board = sm.getNewScoreboard();
		Objective score = board.registerNewObjective("aaa", "bbb");

		String lebenGegner = "&dLife of &c" + p2.getName() + ":";
		String lebenSpieler = "&dYour lifes:";

		score.setDisplayName("§6[§eX§6-§eSniper§6] §7- §5" + currentarena.get(p1));
		score.setDisplaySlot(DisplaySlot.SIDEBAR);

		score.getScore(org.bukkit.ChatColor.translateAlternateColorCodes('&', lebenGegner) + " ").setScore(4);
		score.getScore("§b" + lg + "  ").setScore(3);
		score.getScore("  ").setScore(2);
		score.getScore(org.bukkit.ChatColor.translateAlternateColorCodes('&', lebenSpieler) + " ").setScore(1);
		score.getScore("§b" + ls + " ").setScore(0);

		p1.setScoreboard(board);
	}

	public void sendHelp(Player p) {
		// Players with xsniper.adminhelp get the full command list including the setup commands;
		// everyone else gets only join, leave and list.
		if (p.hasPermission("xsniper.adminhelp")) {
			p.sendMessage("");
			p.sendMessage("§bX-Sniper §8- §6Help");
			p.sendMessage("");
			p.sendMessage("§c/xs setlobbyspawn <Arena> §8» §6Set the spawn of an arena-lobby");
			p.sendMessage("§c/xs setfirstspawn <Arena> §8» §6Set the first spawn of an arena");
			p.sendMessage("§c/xs setsecondspawn <Arena> §8» §6Set the second spawn of an arena");
			p.sendMessage("§c/xs remove <Arena> §8» §6Remove an existing arena");
			p.sendMessage("§c/xs join <Arena> §8» §6Join an arena");
			p.sendMessage("§c/xs leave §8» §6Leave the current arena");
			p.sendMessage("§c/xs list §8» §6List of all arenas");
			p.sendMessage("");
			p.sendMessage("§8§m                                              ");
			p.sendMessage("");
		} else {
			p.sendMessage("§8§m                                              ");
			p.sendMessage("§c/xs join <Arena>");
			p.sendMessage("§c/xs leave");
			p.sendMessage("§c/xs list");
			p.sendMessage("§8§m                                              ");
		}
	}

	public void sendNoPermission(Player p) {
		p.sendMessage(prefix + ChatColor.RED + "You don't have the permission!");
	}

	/**
	 * Stores the caller's current world and position as the arena's lobby spawn. The arena name
	 * becomes a config path segment, so a name containing a dot would nest deeper. saveConfig
	 * writes the result to disk at once.
	 */
	public void setLobbySpawn(Player p, String arena) {
		String world = p.getWorld().getName();
		double x = p.getLocation().getX();
		double y = p.getLocation().getY();
		double z = p.getLocation().getZ();
		// Yaw and pitch are floats on Location, widened here to double for the config; the readers
		// cast them back to float.
		double yaw = p.getLocation().getYaw();
		double pitch = p.getLocation().getPitch();
		FileConfiguration cfg = getConfig();

		cfg.set("locations." + arena + ".lobbyspawn.world", world);
		cfg.set("locations." + arena + ".lobbyspawn.x", x);
		cfg.set("locations." + arena + ".lobbyspawn.y", y);
		cfg.set("locations." + arena + ".lobbyspawn.z", z);
		cfg.set("locations." + arena + ".lobbyspawn.yaw", yaw);
		cfg.set("locations." + arena + ".lobbyspawn.pitch", pitch);

		String set = "&bLobby Spawn for arena&5 {arena} &bsuccessfully set!";
		set = set.replace("{arena}", arena);
		p.sendMessage(prefix + org.bukkit.ChatColor.translateAlternateColorCodes('&', set));
		saveConfig();
	}

	/**
	 * Does the same as setLobbySpawn but under the firstspawn key, which teleportArenaFirst reads.
	 */
	public void setFirstSpawn(Player p, String arena) {
		String world = p.getWorld().getName();
		double x = p.getLocation().getX();
		double y = p.getLocation().getY();
		double z = p.getLocation().getZ();
		double yaw = p.getLocation().getYaw();
		double pitch = p.getLocation().getPitch();
		FileConfiguration cfg = getConfig();

		cfg.set("locations." + arena + ".firstspawn.world", world);
		cfg.set("locations." + arena + ".firstspawn.x", x);
		cfg.set("locations." + arena + ".firstspawn.y", y);
		cfg.set("locations." + arena + ".firstspawn.z", z);
		cfg.set("locations." + arena + ".firstspawn.yaw", yaw);
		cfg.set("locations." + arena + ".firstspawn.pitch", pitch);

		String set = "&bFirst Spawn for arena&5 {arena} &bsuccessfully set!";
		set = set.replace("{arena}", arena);
		p.sendMessage(prefix + org.bukkit.ChatColor.translateAlternateColorCodes('&', set));
		saveConfig();
	}

	/**
	 * Does the same as setLobbySpawn but under the secondspawn key, which teleportArenaSecond
	 * reads.
	 */
	public void setSecondSpawn(Player p, String arena) {
		String world = p.getWorld().getName();
		double x = p.getLocation().getX();
		double y = p.getLocation().getY();
		double z = p.getLocation().getZ();
		double yaw = p.getLocation().getYaw();
		double pitch = p.getLocation().getPitch();
		FileConfiguration cfg = getConfig();

		cfg.set("locations." + arena + ".secondspawn.world", world);
		cfg.set("locations." + arena + ".secondspawn.x", x);
		cfg.set("locations." + arena + ".secondspawn.y", y);
		cfg.set("locations." + arena + ".secondspawn.z", z);
		cfg.set("locations." + arena + ".secondspawn.yaw", yaw);
		cfg.set("locations." + arena + ".secondspawn.pitch", pitch);

		String set = "&bSecond Spawn for arena&5 {arena} &bsuccessfully set!";
		set = set.replace("{arena}", arena);
		p.sendMessage(prefix + org.bukkit.ChatColor.translateAlternateColorCodes('&', set));
		saveConfig();
	}

	public void removeArena(Player p, String arena) {
		if (getConfig().getConfigurationSection("locations").contains(arena)) {
			// Setting the arena key to null deletes its whole subtree, so the lobby and both fight
			// spawns go at once.
			getConfig().getConfigurationSection("locations").set(arena, null);
			saveConfig();

			String removed = "&aArena&5 {arena} &awas successfully removed!";
			removed = removed.replace("{arena}", arena);
			p.sendMessage(prefix + org.bukkit.ChatColor.translateAlternateColorCodes('&', removed));
		} else {
			String remove_error = "&cArena&5 {arena} &ccan not be removed!";
			remove_error = remove_error.replace("{arena}", arena);
			p.sendMessage(prefix + org.bukkit.ChatColor.translateAlternateColorCodes('&', remove_error));
		}
	}

	/**
	 * Checks in order that the arena exists in the config, that the player is not already in a
	 * lobby, and that fewer than two players are joined. Each failed check sends its own message.
	 */
	public void joinLobby(Player p, String arena) {
		if (getConfig().getConfigurationSection("locations").contains(arena)) {
			if (!inlobby.contains(p)) {
				if (currentarena.size() < 2) {
					// Registering the arena before updateScoreboard lets the sidebar title show
					// the arena name.
					currentarena.put(p, arena);
					died.put(p, false);
					inlobby.add(p);
					al.put(arena, true);
					Location loc = p.getLocation();
					lastloc.put(p, loc);
					// Food, health, game mode, scoreboard and inventory are each saved before
					// being overwritten or cleared. This order is what lets leaveArena restore the
					// player exactly.
					food.put(p, p.getFoodLevel());
					p.setFoodLevel(20);
					heart.put(p, p.getHealth());
					p.setHealth(20.0D);
					if (p.getGameMode().equals(GameMode.SURVIVAL)) {
						gamemode.put(p, 0);
					} else if (p.getGameMode().equals(GameMode.CREATIVE)) {
						gamemode.put(p, 1);
					} else if (p.getGameMode().equals(GameMode.ADVENTURE)) {
						gamemode.put(p, 2);
					} else if (p.getGameMode().equals(GameMode.SPECTATOR)) {
						gamemode.put(p, 3);
					}
					p.setGameMode(GameMode.ADVENTURE);
					sb.put(p, p.getScoreboard());
					inv.put(p, p.getInventory().getContents());
					p.getInventory().clear();
					live.put(p, 10);
					updateScoreboard(p);
					// Gives the cleared inventory a single clock item named "START" in green.
					ItemStack uhr = new ItemStack(Material.WATCH);
					ItemMeta uhrMeta = uhr.getItemMeta();
					uhrMeta.setDisplayName(ChatColor.GREEN + "START");
					uhr.setItemMeta(uhrMeta);
					p.getInventory().addItem(uhr);

					FileConfiguration cfg = getConfig();
					String world = cfg.getString("locations." + arena + ".lobbyspawn.world");
					double x = cfg.getDouble("locations." + arena + ".lobbyspawn.x");
					double y = cfg.getDouble("locations." + arena + ".lobbyspawn.y");
					double z = cfg.getDouble("locations." + arena + ".lobbyspawn.z");
					double yaw = cfg.getDouble("locations." + arena + ".lobbyspawn.yaw");
					double pitch = cfg.getDouble("locations." + arena + ".lobbyspawn.pitch");
					// Builds the lobby location from the stored fields, then sets pitch and yaw
					// separately. The four-value constructor used here leaves both at zero.
					Location arenaloc = new Location(Bukkit.getWorld(world), x, y, z);

					arenaloc.setPitch((float) pitch);
					arenaloc.setYaw((float) yaw);
					p.teleport(arenaloc);
					String joined = "&bYou have joined the lobby for Arena&5 {arena} ";
					joined = joined.replace("{arena}", arena);
					p.sendMessage(prefix + org.bukkit.ChatColor.translateAlternateColorCodes('&', joined));
				} else {
					p.sendMessage(prefix + "The arena is full!");
				}
			} else {
				String error_join = "&4(ERROR) &ccan not join the lobby!";
				p.sendMessage(prefix + org.bukkit.ChatColor.translateAlternateColorCodes('&', error_join));
			}
		} else {
			String error_join = "Arena&4 {arena} does not exist";
			error_join = error_join.replace("{arena}", arena);
			p.sendMessage(prefix + org.bukkit.ChatColor.translateAlternateColorCodes('&', error_join));
		}
	}

	/**
	 * Moves the player from the lobby list to the arena list, teleports them to the first spawn
	 * and gives them the wand. The wand's material and name come from Zauberstab.Zauberstab.
	 */
	public void teleportArenaFirst(Player p, String arena) {
		FileConfiguration cfg = getConfig();
		String world = cfg.getString("locations." + arena + ".firstspawn.world");
		double x = cfg.getDouble("locations." + arena + ".firstspawn.x");
		double y = cfg.getDouble("locations." + arena + ".firstspawn.y");
		double z = cfg.getDouble("locations." + arena + ".firstspawn.z");
		double yaw = cfg.getDouble("locations." + arena + ".firstspawn.yaw");
		double pitch = cfg.getDouble("locations." + arena + ".firstspawn.pitch");
		Location arenaloc = new Location(Bukkit.getWorld(world), x, y, z);

		arenaloc.setPitch((float) pitch);
		arenaloc.setYaw((float) yaw);
		inarena.add(p);
		inlobby.remove(p);
		p.teleport(arenaloc);
		Material material = Zauberstab.Zauberstab.getMaterial();
		String display = Zauberstab.Zauberstab.getDisplay();
		ItemStack zauberstab = new ItemStack(material, 1);
		ItemMeta zauberstabMeta = zauberstab.getItemMeta();
		zauberstabMeta.setDisplayName(display);
		zauberstab.setItemMeta(zauberstabMeta);

		p.getInventory().addItem(zauberstab);
		playerinarena.put(p, true);
		currentarena.put(p, arena);
		Player p2 = gegner.get(p);

		// The in-game board is drawn only once an opponent is recorded in gegner; otherwise the
		// lobby sidebar stays.
		if (p2 != null) {
			updateIngameScoreboard(p, p2);
		}

		String joined = "&6Go and fight in Arena&5 {arena} &6!";
		joined = joined.replace("{arena}", arena);
		p.sendMessage(prefix + org.bukkit.ChatColor.translateAlternateColorCodes('&', joined));
		p.getWorld().playSound(p.getLocation(), Sound.ENTITY_FIREWORK_LAUNCH, 10.0F, 10.0F);
	}

	/**
	 * Does the same as teleportArenaFirst for the second spawn, but updates the in-game boards
	 * without checking gegner. Only the sound differs otherwise.
	 */
	public void teleportArenaSecond(Player p, String arena) {
		FileConfiguration cfg = getConfig();
		String world = cfg.getString("locations." + arena + ".secondspawn.world");
		double x = cfg.getDouble("locations." + arena + ".secondspawn.x");
		double y = cfg.getDouble("locations." + arena + ".secondspawn.y");
		double z = cfg.getDouble("locations." + arena + ".secondspawn.z");
		double yaw = cfg.getDouble("locations." + arena + ".secondspawn.yaw");
		double pitch = cfg.getDouble("locations." + arena + ".secondspawn.pitch");
		Location arenaloc = new Location(Bukkit.getWorld(world), x, y, z);

		arenaloc.setPitch((float) pitch);
		arenaloc.setYaw((float) yaw);
		inarena.add(p);
		inlobby.remove(p);
		p.teleport(arenaloc);

		Material material = Zauberstab.Zauberstab.getMaterial();
		String display = Zauberstab.Zauberstab.getDisplay();
		ItemStack zauberstab = new ItemStack(material, 1);
		ItemMeta zauberstabMeta = zauberstab.getItemMeta();
		zauberstabMeta.setDisplayName(display);
		zauberstab.setItemMeta(zauberstabMeta);
		playerinarena.put(p, true);
		p.getInventory().addItem(zauberstab);
		currentarena.put(p, arena);
		Player p2 = gegner.get(p);
		updateIngameScoreboard(p, p2);
		String joined = "&6Go and fight in Arena&5 {arena} &6!";
		joined = joined.replace("{arena}", arena);
		p.sendMessage(prefix + org.bukkit.ChatColor.translateAlternateColorCodes('&', joined));
		p.getWorld().playSound(p.getLocation(), Sound.ENTITY_DONKEY_ANGRY, 10.0F, 10.0F);
	}

	/**
	 * Puts back everything joinLobby saved and ends the player's membership. Players without a
	 * currentarena entry are ignored, so calling it twice is harmless.
	 */
	public static void leaveArena(Player p) {
		if (!currentarena.containsKey(p)) {
			return;
		}
		if (inarena.contains(p)) {
			inarena.remove(p);
		}
		if (inCountdown.contains(p)) {
			inCountdown.remove(p);
		}
		// Reads the arena name before currentarena.remove at the end; the removal must stay last
		// for this lookup to work.
		al.put(currentarena.get(p), false);
		Location loc = lastloc.get(p);
		p.teleport(loc);
		p.getInventory().setContents(inv.get(p));
		p.setFoodLevel(food.get(p));
		// The saved entries are overwritten with null rather than removed, so the keys remain in
		// the maps after leaving.
		food.put(p, null);
		p.setHealth(heart.get(p));
		heart.put(p, null);
		if (gamemode.get(p) == 0) {
			p.setGameMode(GameMode.SURVIVAL);
		} else if (gamemode.get(p) == 1) {
			p.setGameMode(GameMode.CREATIVE);
		} else if (gamemode.get(p) == 2) {
			p.setGameMode(GameMode.ADVENTURE);
		} else if (gamemode.get(p) == 3) {
			p.setGameMode(GameMode.SPECTATOR);
		}
		gamemode.put(p, null);
		p.setScoreboard(sb.get(p));
		String leave = "You left the arena!";
		p.sendMessage(prefix + org.bukkit.ChatColor.translateAlternateColorCodes('&', leave));
		// Wins or losses are printed as "null" when the player has no entry yet; endGame creates
		// the winner's zero loss entry to avoid that.
		p.sendMessage(prefix + ChatColor.GREEN + "Number of wins: " + ChatColor.AQUA + wins.get(p));
		p.sendMessage(prefix + ChatColor.RED + "Number of defeats: " + ChatColor.AQUA + loose.get(p));
		currentarena.remove(p);
	}

	/**
	 * Performs the same restore as leaveArena, but guards on membership of the arena or lobby list
	 * instead of currentarena. A non-member gets an error message instead of silence.
	 */
	public static void leaveArenaCommand(Player p) {
		if ((inarena.contains(p)) || (inlobby.contains(p))) {
			inarena.remove(p);
			inlobby.remove(p);
			al.put(currentarena.get(p), false);
			Location loc = lastloc.get(p);
			p.teleport(loc);
			p.getInventory().setContents(inv.get(p));
			p.setFoodLevel(food.get(p));
			food.put(p, null);
			p.setHealth(heart.get(p));
			heart.put(p, null);
			if (gamemode.get(p) == 0) {
				p.setGameMode(GameMode.SURVIVAL);
			} else if (gamemode.get(p) == 1) {
				p.setGameMode(GameMode.CREATIVE);
			} else if (gamemode.get(p) == 2) {
				p.setGameMode(GameMode.ADVENTURE);
			} else if (gamemode.get(p) == 3) {
				p.setGameMode(GameMode.SPECTATOR);
			}

			gamemode.put(p, null);
			p.setScoreboard(sb.get(p));
			String leave = "You left the arena!";
			p.sendMessage(prefix + org.bukkit.ChatColor.translateAlternateColorCodes('&', leave));
			p.sendMessage(prefix + ChatColor.GREEN + "Number of wins: " + ChatColor.AQUA + wins.get(p));
			p.sendMessage(prefix + ChatColor.RED + "Number of defeats: " + ChatColor.AQUA + loose.get(p));
			currentarena.remove(p);
		} else {
			p.sendMessage(prefix + ChatColor.RED + "You are not in an arena!");
		}
	}

	/**
	 * getKeys(false) returns only the direct children of locations, so each arena is listed once
	 * and not its spawn sub-keys.
	 */
	public void listArenas(Player p) {
		String ar = prefix + "The arenas are \n\n";
		for (String arenas : getConfig().getConfigurationSection("locations").getKeys(false)) {
			ar = ar + "§8• §e" + arenas + "\n";
		}
		p.sendMessage("");
		p.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', ar));
		p.sendMessage("");
	}

	/**
	 * Treats p as the winner and ziel as the loser, and increments or starts each count. Both
	 * players are then sent back through leaveArena.
	 */
	public void endGame(Player p, Player ziel) {
		if (wins.containsKey(p)) {
			int i = wins.get(p);
			wins.put(p, ++i);
		} else {
			wins.put(p, 1);
		}
		if (loose.containsKey(ziel)) {
			int i = loose.get(ziel);
			loose.put(ziel, ++i);
		} else {
			loose.put(ziel, 1);
		}
		// Gives the winner a loss entry of 0 so the leave message prints 0 instead of null.
		if (!loose.containsKey(p)) {
			loose.put(p, 0);
		}

		leaveArena(p);
		leaveArena(ziel);
	}

	/**
	 * The first player always takes the first spawn and the second player the second spawn.
	 */
	public void startGame(Player p, Player p2, String arena) {
		teleportArenaFirst(p, arena);
		teleportArenaSecond(p2, arena);
	}

	/**
	 * The counter and task id are single instance fields shared by every CountDown call; the
	 * runnable reads them on each run.
	 */
	int countdown = 4;
	int countdownTask;

	/**
	 * Repeats every 20 ticks starting at once. Run 1 says "back in...", runs 2 to 4 print 3, 2 and
	 * 1, and run 5 cancels the task, resets the counter to 4 and calls endGame. At the normal 20
	 * ticks per second that is about four seconds.
	 */
	public void CountDown(Player p, Player p2) {
		inCountdown.add(p);
		inCountdown.add(p2);
		countdownTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Events.plugin, new Runnable() {
			public void run() {
				if (countdown == 4) {
					p.sendMessage(prefix + "back in...");
					p2.sendMessage(prefix + "back in...");
					countdown -= 1;
				} else if (countdown > 0) {
					p.sendMessage(prefix + countdown + "...");
					p.getWorld().playSound(p.getLocation(), Sound.BLOCK_LEVER_CLICK, 10.0F, 10.0F);
					p2.sendMessage(prefix + countdown + "...");
					p2.getWorld().playSound(p.getLocation(), Sound.BLOCK_LEVER_CLICK, 10.0F, 10.0F);
					countdown -= 1;
				} else {
					Bukkit.getScheduler().cancelTask(countdownTask);
					// The counter is reset before endGame so the next call starts again from 4.
					countdown = 4;
					endGame(p, p2);
				}
			}
		}, 0L, 20L);
	}

	int startCountdown = 6;
	int startCountdownTask;

	/**
	 * Works like CountDown but starts at 6. Run 1 announces, runs 2 to 6 print 5 down to 1, and
	 * run 7, about six seconds in, cancels the task and calls startGame.
	 */
	public void CountDownStart(Player p, Player p2, String arena) {
		startCountdownTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Events.plugin, new Runnable() {
			public void run() {
				if (startCountdown == 6) {
					p.sendMessage(prefix + "Game starts in...");
					p2.sendMessage(prefix + "Game starts in...");
					startCountdown -= 1;
				} else if (startCountdown > 0) {
					p.sendMessage(prefix + startCountdown + "...");
					p.getWorld().playSound(p.getLocation(), Sound.BLOCK_LEVER_CLICK, 10.0F, 10.0F);
					p2.sendMessage(prefix + startCountdown + "...");
					p2.getWorld().playSound(p.getLocation(), Sound.BLOCK_LEVER_CLICK, 10.0F, 10.0F);
					startCountdown -= 1;
				} else {
					Bukkit.getScheduler().cancelTask(startCountdownTask);
					startCountdown = 6;
					startGame(p, p2, arena);
				}
			}
		}, 0L, 20L);
	}

	/**
	 * These are static, unlike the other two countdowns, because CountDownRageQuit is called from
	 * the static rageQuit.
	 */
	static int rageQuitCountdown = 4;
	static int rageQuitCountdownTask;

	/**
	 * Adds the remaining player to inCountdown, counts 3, 2, 1 once a second, then cancels the
	 * task, resets to 4 and calls leaveArena. leaveArena also removes the player from inCountdown.
	 */
	public static void CountDownRageQuit(Player p) {
		inCountdown.add(p);
		rageQuitCountdownTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Events.plugin, new Runnable() {
			public void run() {
				if (rageQuitCountdown == 4) {
					p.sendMessage(prefix + "Leave arena in...");
					rageQuitCountdown -= 1;
				} else if (rageQuitCountdown > 0) {
					p.sendMessage(prefix + rageQuitCountdown + "...");
					p.getWorld().playSound(p.getLocation(), Sound.BLOCK_LEVER_CLICK, 10.0F, 10.0F);
					rageQuitCountdown -= 1;
				} else {
					Bukkit.getScheduler().cancelTask(rageQuitCountdownTask);
					rageQuitCountdown = 4;
					leaveArena(p);
				}
			}
		}, 0L, 20L);
	}

	/**
	 * Credits a win to the opponent of the player who left and then starts their leave countdown.
	 * The leaver gets no loss recorded here, and nothing happens if no opponent is recorded.
	 */
	public static void rageQuit(Player leaver) {
		if (gegner.get(leaver) != null) {
			Player nochda = gegner.get(leaver);
			if (wins.containsKey(nochda)) {
				int i = wins.get(nochda);
				wins.put(nochda, ++i);
			} else {
				wins.put(nochda, 1);
			}
			nochda.sendMessage(prefix + "Your opponent left the game, you win!");
			nochda.getWorld().playSound(nochda.getLocation(), Sound.ENTITY_FIREWORK_TWINKLE, 10.0F, 10.0F);
			CountDownRageQuit(nochda);
		}
	}

	/**
	 * Leaving from the lobby goes through leaveArenaCommand, which needs lobby or arena
	 * membership.
	 */
	public static void quitLobby(Player leaver) {
		leaveArenaCommand(leaver);
	}

	/**
	 * Leaving during a countdown uses leaveArena, which only needs a currentarena entry.
	 */
	public static void quitCountdown(Player leaver) {
		leaveArena(leaver);
	}

	/**
	 * Unlike the sidebar, the chat output prints the raw float rate, so 2 wins out of 3 games
	 * shows as 66.666664%.
	 */
	public void showStats(Player p) {
		int losts = getNiederlagen(p);
		int wins = getSiege(p);
		float WF = getWF(p);

		p.sendMessage(prefix + "Your stats:");
		p.sendMessage(prefix + "Wins: " + ChatColor.GREEN + wins);
		p.sendMessage(prefix + "Defeats: " + ChatColor.RED + losts);
		p.sendMessage(prefix + "Winrate: " + ChatColor.YELLOW + WF + "%");
	}
}
