// Stand-in for the Bukkit API: the config is kept in <data folder>/config.yml.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private File configFile;
	private FileConfiguration config;

	public final void setDataFolder(File dataFolder) {
		configFile = new File(dataFolder, "config.yml");
		reloadConfig();
	}

	public void onEnable() {
	}

	/**
	 * Null until setDataFolder runs; Bukkit's getConfig loads the file on its first call.
	 */
	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		config.save(configFile);
	}

	public void reloadConfig() {
		config = new FileConfiguration();
		config.load(configFile);
	}
}
