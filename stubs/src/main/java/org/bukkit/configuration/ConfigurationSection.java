/* Stand-in for Bukkit's ConfigurationSection (Minecraft 1.12 server), not the real API: dotted paths into nested sections. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {

	private final Map<String, Object> values = new LinkedHashMap<>();

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return values.get(path);
		}
		ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
		return section == null ? null : section.get(path.substring(dot + 1));
	}

	/** A null value removes the path. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				values.remove(path);
			} else {
				values.put(path, value);
			}
			return;
		}
		ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
		if (section == null && value != null) {
			section = new ConfigurationSection();
			values.put(path.substring(0, dot), section);
		}
		if (section != null) {
			section.set(path.substring(dot + 1), value);
		}
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/** Only this section's own keys: X-Sniper asks for no deeper ones. */
	public Set<String> getKeys(boolean deep) {
		// Bukkit, given true, also lists the nested keys as dotted paths.
		return new LinkedHashSet<>(values.keySet());
	}

	/** The section as plain maps and lists, with locations and items as maps tagged by their class, and arrays as lists. */
	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		values.forEach((key, value) -> map.put(key, plain(value)));
		return map;
	}

	private static Object plain(Object value) {
		if (value instanceof ConfigurationSection) {
			return ((ConfigurationSection) value).toMap();
		}
		if (value instanceof Object[]) {
			value = Arrays.asList((Object[]) value);
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			((List<?>) value).forEach(element -> list.add(plain(element)));
			return list;
		}
		if (value instanceof Location) {
			return ((Location) value).serialize();
		}
		return value instanceof ItemStack ? ((ItemStack) value).serialize() : value;
	}

	/** Reads what toMap wrote: maps become sections, tagged maps locations and items again. */
	protected void load(Map<?, ?> map) {
		map.forEach((key, value) -> values.put(String.valueOf(key), loaded(value)));
	}

	private static Object loaded(Object value) {
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			((List<?>) value).forEach(element -> list.add(loaded(element)));
			return list;
		}
		if (!(value instanceof Map)) {
			return value;
		}
		Map<?, ?> map = (Map<?, ?>) value;
		if ("org.bukkit.Location".equals(map.get("=="))) {
			return Location.deserialize(map);
		}
		if ("org.bukkit.inventory.ItemStack".equals(map.get("=="))) {
			return ItemStack.deserialize(map);
		}
		ConfigurationSection section = new ConfigurationSection();
		section.load(map);
		return section;
	}
}
