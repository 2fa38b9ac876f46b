/* Stand-in for Bukkit's PlayerInventory (Minecraft 1.12 server), not the real API: 36 slots, the held item in slot 0. */
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

	private ItemStack[] contents = new ItemStack[36];

	public ItemStack getItem(int index) {
		return contents[index];
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		contents = Arrays.copyOf(items, 36);
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	/** Each item goes into the first empty slot. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int empty = Arrays.asList(contents).indexOf(null);
			if (empty >= 0) {
				contents[empty] = item;
			}
		}
	}
}
