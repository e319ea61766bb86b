// Stand-in for Bukkit.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin
{
	private Server server;
	private PluginDescriptionFile description;
	private File folder;
	private final FileConfiguration config = new FileConfiguration();

	public final void init(Server server, PluginDescriptionFile description, File folder) throws IOException { this.server = server; this.description = description; this.folder = folder; config.load(new File(folder, "config.yml")); }
	public void onEnable() {}
	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }
	public FileConfiguration getConfig() { return config; }
	public Logger getLogger() { return Logger.getLogger(description.getName()); }
	/**
	 * Bukkit returns the real jar file, while this stub only builds name.jar beside the data
	 * folder.
	 */
	protected File getFile() { return new File(folder.getParentFile(), description.getName() + ".jar"); }
	public void saveConfig() { try { config.save(new File(folder, "config.yml")); } catch (IOException e) { e.printStackTrace(); } }
}
