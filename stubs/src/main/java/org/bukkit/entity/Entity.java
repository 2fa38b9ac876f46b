/* Stand-in for Bukkit's Entity (Minecraft 1.12 server), not the real API. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {

	private Location location;

	protected Entity(Location location) {
		this.location = location.clone();
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Returns nothing, unlike Bukkit's teleport, which returns whether it worked.
	 */
	public void teleport(Location location) {
		this.location = location.clone();
	}
}
