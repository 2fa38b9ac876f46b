/* Stand-in for Bukkit's PluginDescriptionFile (Minecraft 1.12 server), not the real API: what plugin.yml says. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<?, ?> yaml;

	public PluginDescriptionFile(InputStream in) {
		yaml = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	/**
	 * A missing name, version or main gives the text null here, but Bukkit refuses such a
	 * plugin.yml with an InvalidDescriptionException.
	 */
	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	public Set<?> getCommands() {
		return map("commands").keySet();
	}

	/** The permissions whose default is true. */
	public Set<String> getPermissionsForEverybody() {
		Set<String> everybody = new HashSet<>();
		map("permissions").forEach((permission, settings) -> {
			if ("true".equals(String.valueOf(((Map<?, ?>) settings).get("default")))) {
				everybody.add(String.valueOf(permission));
			}
		});
		return everybody;
	}

	private Map<?, ?> map(String key) {
		Object value = yaml.get(key);
		return value instanceof Map ? (Map<?, ?>) value : Collections.emptyMap();
	}
}
