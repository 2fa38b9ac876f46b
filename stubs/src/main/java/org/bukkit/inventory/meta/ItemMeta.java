/* Stand-in for Bukkit's ItemMeta (Minecraft 1.12 server), not the real API. */
package org.bukkit.inventory.meta;

public class ItemMeta {

	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
