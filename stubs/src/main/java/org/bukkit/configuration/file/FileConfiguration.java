/* Stand-in for Bukkit's FileConfiguration (Minecraft 1.12 server), not the real API. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

	public abstract void save(File file) throws IOException;
}
