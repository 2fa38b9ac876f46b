/* Stand-in for Bukkit's ItemStack (Minecraft 1.12 server), not the real API: type, amount and display name. */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private String displayName;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	/** A copy: changes to it count once it is set again. */
	public ItemMeta getItemMeta() {
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName(displayName);
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		displayName = meta == null ? null : meta.getDisplayName();
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemStack)) {
			return false;
		}
		ItemStack item = (ItemStack) other;
		return type == item.type && amount == item.amount && Objects.equals(displayName, item.displayName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, displayName);
	}

	/**
	 * Prints forms such as DIAMOND or BLAZE_ROD "Magic Wand", with no amount when it is 1, unlike
	 * Bukkit's ItemStack{TYPE x N} form.
	 */
	@Override
	public String toString() {
		return type + (amount == 1 ? "" : " x" + amount) + (displayName == null ? "" : " \"" + displayName + "\"");
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("==", "org.bukkit.inventory.ItemStack");
		map.put("type", type.name());
		map.put("amount", amount);
		if (displayName != null) {
			map.put("name", displayName);
		}
		return map;
	}

	public static ItemStack deserialize(Map<?, ?> map) {
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), ((Number) map.get("amount")).intValue());
		item.displayName = (String) map.get("name");
		return item;
	}
}
