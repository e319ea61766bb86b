// Stand-in for Bukkit.
package org.bukkit;

import java.io.File;
import org.bukkit.plugin.PluginManager;

public interface Server
{
	PluginManager getPluginManager();
	File getUpdateFolderFile();
}
