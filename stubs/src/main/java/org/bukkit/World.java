/* Stand-in for Bukkit's World (Minecraft 1.12 server), not the real API: blocks by position, entities, sounds. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Snowball;

import standin.Host;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block());
	}

	public List<Entity> getEntities() {
		return entities;
	}

	/** Only snowballs are spawned on this server. */
	public <T extends Entity> T spawn(Location location, Class<T> type) {
		T entity = type.cast(new Snowball(location));
		entities.add(entity);
		return entity;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Host.print("sound " + sound + " at " + location);
	}
}
