/*
 * Stand-in for a Minecraft 1.12 server, not a Minecraft server: a console host that loads the plug-ins in ./plugins,
 * plays the players from typed lines and runs the server's ticks, 20 a second, while it waits.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

public class Host {

	/** Where all that the server shows is printed, without colour codes. */
	public static PrintStream out = System.out;

	private final boolean realTime;
	private final Location spawn;
	private final Map<String, Player> players = new HashMap<>();

	/** Starts a server and enables the plug-ins in these jars or folders; realTime makes each tick last 50 ms. */
	public Host(boolean realTime, URL... plugins) throws ReflectiveOperationException, java.io.IOException {
		this.realTime = realTime;
		Bukkit.start();
		spawn = new Location(Bukkit.getWorld("world"), 0, 64, 0);
		for (URL plugin : plugins) {
			Bukkit.getPluginManager().loadPlugin(plugin);
		}
		Bukkit.getPluginManager().getPlugins().forEach(JavaPlugin::onEnable);
	}

	public static void main(String[] args) throws Exception {
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		URL[] plugins = new URL[jars == null ? 0 : jars.length];
		for (int i = 0; i < plugins.length; i++) {
			plugins[i] = jars[i].toURI().toURL();
		}
		Host host = new Host(true, plugins);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			host.line(line);
		}
		host.stop();
	}

	public static void print(String text) {
		out.println(text.replaceAll("\u00a7.", ""));
	}

	public static void report(String what, Throwable e) {
		print(what);
		e.printStackTrace(out);
	}

	public void stop() {
		// Only disables the plug-ins; the players stay in the host and lines still run afterwards,
		// whereas a real server disconnects every player when it stops.
		Bukkit.getPluginManager().getPlugins().forEach(JavaPlugin::onDisable);
	}

	/** Carries out one console line, as the README lists them. */
	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].startsWith("/")) {
				command(Bukkit.getConsoleSender(), line.trim().substring(1));
			} else if (words[0].equals("join")) {
				join(words[1], words.length > 2 && words[2].equals("op"));
			} else if (words[0].equals("quit")) {
				Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player(words[1])));
				players.remove(words[1]);
				print(words[1] + " left the game");
			} else if (words[0].equals("wait")) {
				// Time passes only by these lines: each second is 20 ticks run one after another,
				// for example "wait 1.5" runs 30 ticks, while a real server ticks on its own.
				for (long tick = Math.round(Double.parseDouble(words[1]) * 20); tick > 0; tick--) {
					Bukkit.getScheduler().tick();
					if (realTime) {
						LockSupport.parkNanos(50_000_000);
					}
				}
			} else if (!words[0].isEmpty()) {
				act(player(words[0]), words, line.trim());
			}
		} catch (RuntimeException e) {
			print("Cannot do '" + line.trim() + "': " + e.getMessage());
		}
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void join(String name, boolean op) {
		if (players.containsKey(name)) {
			throw new IllegalArgumentException(name + " is online already");
		}
		// A returning player is built anew at 0 64 0, because the host keeps nothing of a player
		// who quit, whereas a real server restores a player's saved position and inventory.
		Player player = new Player(name, op, spawn);
		players.put(name, player);
		print(name + " joined the game");
		Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
	}

	private void act(Player player, String[] words, String line) {
		switch (words[1]) {
		case "goto":
			boolean turned = words.length > 6;
			player.teleport(new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), turned ? Float.parseFloat(words[5]) : 0, turned ? Float.parseFloat(words[6]) : 0));
			break;
		case "give":
			player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase())));
			break;
		case "right":
			Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null));
			break;
		case "sign":
			sign(player, block(player, words), line.split("\\s+", 6));
			break;
		case "click":
			Block block = block(player, words);
			if (block.getType() == Material.AIR) {
				throw new IllegalArgumentException("there is no block");
			}
			Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
			break;
		case "hit":
			hit(player, player(words[2]));
			break;
		case "show":
			show(player);
			break;
		default:
			if (!words[1].startsWith("/")) {
				throw new IllegalArgumentException("unknown line");
			}
			command(player, line.split("\\s+", 2)[1].substring(1));
		}
	}

	private static Block block(Player player, String[] words) {
		return player.getWorld().getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
	}

	private static void command(CommandSender sender, String text) {
		String[] words = text.split("\\s+");
		Command command = Bukkit.getPluginManager().getPlugins().stream().map(plugin -> plugin.getCommand(words[0].toLowerCase()))
				.filter(Objects::nonNull).findFirst().orElse(null);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			report("Unhandled exception executing command '" + text + "'", e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	/** The player places a sign and writes it; the lines it ends with are printed. */
	private static void sign(Player player, Block block, String[] words) {
		String[] lines = Arrays.copyOf(((words.length > 5 ? words[5] : "") + "|||").split("\\|", -1), 4);
		block.setType(Material.SIGN_POST);
		Bukkit.getPluginManager().callEvent(new SignChangeEvent(player, lines));
		for (int i = 0; i < lines.length; i++) {
			block.getState().setLine(i, lines[i]);
		}
		print("sign at " + words[2] + " " + words[3] + " " + words[4] + ": " + String.join(" | ", lines));
	}

	/** The last snowball that the player threw and that still flies hits the target. */
	private static void hit(Player player, Player target) {
		List<Entity> entities = player.getWorld().getEntities();
		for (int i = entities.size() - 1; i >= 0; i--) {
			if (entities.get(i) instanceof Snowball && ((Snowball) entities.get(i)).getShooter() == player) {
				// No flight is simulated: the hit arrives at once with damage 0, whereas on a real
				// server it comes only when the thrown snowball reaches its target.
				Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(entities.remove(i), target, 0));
				return;
			}
		}
		throw new IllegalArgumentException(player.getName() + " has no snowball in flight");
	}

	private static void show(Player player) {
		String name = player.getName();
		Location location = player.getLocation();
		print(name + " at " + location + " yaw " + location.getYaw() + " pitch " + location.getPitch() + ", " + player.getGameMode()
				+ ", food " + player.getFoodLevel() + ", health " + player.getHealth());
		print(name + " inventory: " + Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).map(ItemStack::toString)
				.collect(Collectors.joining(", ")));
		Objective sidebar = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (sidebar == null) {
			print(name + " sidebar: none");
			return;
		}
		print(name + " sidebar: " + sidebar.getDisplayName());
		for (Score score : sidebar.getScores()) {
			print(name + "   " + score.getScore() + "  " + score.getEntry());
		}
	}
}
