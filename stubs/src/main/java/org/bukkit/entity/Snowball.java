/* Stand-in for Bukkit's Snowball (Minecraft 1.12 server), not the real API. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Snowball extends Entity {

	private Vector velocity = new Vector(0, 0, 0);
	private Player shooter;

	public Snowball(Location location) {
		super(location);
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public Player getShooter() {
		return shooter;
	}

	public void setShooter(Player shooter) {
		this.shooter = shooter;
	}
}
