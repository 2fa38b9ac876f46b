/* Stand-in for Bukkit's Block (Minecraft 1.12 server), not the real API: a block is air or a sign. */
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

	private Material type = Material.AIR;
	private final Sign state = new Sign();

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public Sign getState() {
		return state;
	}
}
