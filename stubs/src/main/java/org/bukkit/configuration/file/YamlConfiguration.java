/* Stand-in for Bukkit's YamlConfiguration (Minecraft 1.12 server), not the real API: reads and writes YAML through snakeyaml. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try (InputStream in = new FileInputStream(file)) {
			Object data = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
			if (data instanceof Map) {
				configuration.load((Map<?, ?>) data);
			}
		} catch (FileNotFoundException e) {
			return configuration;
		} catch (IOException e) {
			// Bukkit logs a read failure or malformed YAML and returns an empty configuration, but
			// here a read failure throws and snakeyaml's error escapes.
			throw new IllegalStateException("Cannot read " + file, e);
		}
		return configuration;
	}

	@Override
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(toMap(), out);
		}
	}
}
