/*
 * Fetches the project's file list as JSON on a background thread started by the constructor, then
 * compares the newest entry's name with the plugin's version. Unless the type is NO_DOWNLOAD, it
 * copies that entry's download into the server's update folder. The thread fills result and
 * latest, and getResult joins the thread first, so callers only see the finished outcome. latest
 * is still null if the request fails or the list is empty.
 */
package me.melrora.tabcommandhider;

import com.google.gson.Gson;

import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

// Checks on its own thread for a newer file; DEFAULT downloads it.
public class Updater
{
	public enum UpdateType { DEFAULT, NO_DOWNLOAD }
	public enum UpdateResult { SUCCESS, NO_UPDATE, FAIL_DOWNLOAD, FAIL_DBO, FAIL_NOVERSION, FAIL_BADID, FAIL_APIKEY, UPDATE_AVAILABLE }

	private final Thread thread;
	private UpdateResult result;
	private Map<?, ?> latest;

	public Updater(final JavaPlugin plugin, final int id, final File file, final UpdateType type, final boolean announce)
	{
		thread = new Thread()
		{
			public void run()
			{
				result = check(plugin, id, file, type);
				if (announce)
					plugin.getLogger().info("Update check: " + result);
			}
		};
		thread.start();
	}

	private UpdateResult check(JavaPlugin plugin, int id, File file, UpdateType type)
	{
		Map<?, ?>[] files;
		try (InputStream in = new URL(System.getProperty("updater.host", "https://api.curseforge.com") + "/servermods/files?projectIds=" + id).openStream())
		{
			files = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), Map[].class);
		}
		catch (Exception e)
		{
			// Java's HTTP stream reports a refused request in a message such as "HTTP response
			// code: 403", which gives FAIL_APIKEY. Any other failure, parse errors included, gives
			// FAIL_DBO.
			return e.toString().contains(" 403 ") ? UpdateResult.FAIL_APIKEY : UpdateResult.FAIL_DBO;
		}
		if (files.length == 0)
			return UpdateResult.FAIL_BADID;
		// The last element of the array is taken as the newest.
		latest = files[files.length - 1];
		if (!getLatestName().contains(" v"))
			return UpdateResult.FAIL_NOVERSION;
		// For example, the name "a v2" ends with " v2" against version 2 and gives NO_UPDATE, but
		// against version 1.0 the check goes on.
		if (getLatestName().endsWith(" v" + plugin.getDescription().getVersion()))
			return UpdateResult.NO_UPDATE;
		if (type == UpdateType.NO_DOWNLOAD)
			return UpdateResult.UPDATE_AVAILABLE;
		try (InputStream in = new URL(getLatestFileLink()).openStream())
		{
			plugin.getServer().getUpdateFolderFile().mkdirs();
			// The file keeps the plugin's own jar name in the update folder and replaces any
			// earlier download.
			Files.copy(in, new File(plugin.getServer().getUpdateFolderFile(), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return UpdateResult.SUCCESS;
		}
		catch (Exception e)
		{
			return UpdateResult.FAIL_DOWNLOAD;
		}
	}

	public UpdateResult getResult()
	{
		try
		{
			thread.join();
		}
		catch (InterruptedException e)
		{
		}
		return result;
	}

	public String getLatestName()
	{
		return (String) latest.get("name");
	}

	public String getLatestFileLink()
	{
		return (String) latest.get("downloadUrl");
	}
}
