/* Stand-in for Bukkit's JavaPlugin (Minecraft 1.12 server), not the real API: data folder plugins/<name>, config.yml and commands. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.Host;

public abstract class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private URLClassLoader loader;
	private File configFile;
	private FileConfiguration config;
	private final Map<String, Command> commands = new HashMap<>();

	public final void init(PluginDescriptionFile description, URLClassLoader loader) {
		this.description = description;
		this.loader = loader;
		configFile = new File(new File("plugins", description.getName()), "config.yml");
		description.getCommands().forEach(name -> commands.put(String.valueOf(name), new Command()));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			// Only the data folder's file is read, but Bukkit also takes the jar's config.yml as
			// defaults for keys the file lacks.
			config = YamlConfiguration.loadConfiguration(configFile);
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			Host.report("Could not save " + configFile, e);
		}
	}

	/** Copies the jar's config.yml into the data folder, unless one is there. */
	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		configFile.getParentFile().mkdirs();
		try (InputStream in = loader.findResource("config.yml").openStream()) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			Host.report("Could not save " + configFile, e);
		}
	}
}
