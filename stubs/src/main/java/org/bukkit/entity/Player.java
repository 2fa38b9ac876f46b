/* Stand-in for Bukkit's Player (Minecraft 1.12 server), not the real API. */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

import standin.Host;

public class Player extends Entity implements CommandSender {

	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private int foodLevel = 20;
	private double health = 20;
	private GameMode gameMode = GameMode.SURVIVAL;
	private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

	public Player(String name, boolean op, Location location) {
		super(location);
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	/** An op has every permission, others those that a plug-in gives to everybody. */
	public boolean hasPermission(String permission) {
		// In Bukkit, an op lacks permissions whose default is false, and a non-op also gets those
		// whose default is notop.
		return op || Bukkit.getPluginManager().givesToEverybody(permission);
	}

	@Override
	public void sendMessage(String message) {
		Host.print("[" + name + "] " + message);
	}

	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Bukkit throws IllegalArgumentException for health below zero or above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The held item is slot 0; an empty hand holds air. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(0);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
