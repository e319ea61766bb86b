/*
 * Hides commands from tab completion by intercepting incoming tab-complete packets through
 * ProtocolLib and answering them with a filtered list. At enable it reads the update-type setting
 * and the two command lists, writes them back and saves the config, then registers a join listener
 * and the packet listener. The packet listener captures the lists and the all flag as final
 * locals, so later config edits take effect only after a re-enable. The Updater built at enable is
 * read on each join to tell permitted players its result.
 */
package me.melrora.tabcommandhider;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class TabCommandHider extends JavaPlugin implements Listener {
	/**
	 * Stays null for BETA versions or when update-type is none, which is why onPlayerJoin checks
	 * it.
	 */
	private Updater updater;
	
	/**
	 *	Enables the plugin 
	 */
	public void onEnable()
	{			
		// Set up update system
		String updateType = getConfig().getString("update-type", "notify");
		// Versions ending in "BETA" skip update setup entirely and leave update-type exactly as
		// the config had it.
		if (!getDescription().getVersion().endsWith("BETA"))
		{
			// Matching ignores case and the lower-case value is written back, so "AUTO" is saved
			// as "auto"; any unrecognised value falls through to notify.
			if (updateType.equalsIgnoreCase("none"))
			{
				// no update
				getConfig().set("update-type", "none");
			}
			else if (updateType.equalsIgnoreCase("auto"))
			{
				// Full file update
				getConfig().set("update-type", "auto");
				updater = new Updater(this, 68140, this.getFile(), Updater.UpdateType.DEFAULT, true);
			}
			else
			{
				// Notify on login (default)
				getConfig().set("update-type", "notify");
				updater = new Updater(this, 68140, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, true);
			}
		}
		
		// Start metrics
		try
		{
			// An IOException here is only printed; enabling carries on without metrics.
			Metrics metrics = new Metrics(this);
			metrics.start();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// Read the command lists from the config
		final List<String> lHiddenCommands = this.getConfig().getStringList("hiddencommands");
		final List<String> lShownCommands = this.getConfig().getStringList("showalias");
		
		// Only the first entry is checked, so [all, help] gives true while [help, all] or an empty
		// list gives false.
		final boolean all = lHiddenCommands.size() > 0 ? (lHiddenCommands.get(0).equalsIgnoreCase("all")) : false;
		
		/*
		 *	Set appropriate fields in the config.yml
		 */
		this.getConfig().set("hiddencommands", lHiddenCommands);
		this.getConfig().set("showalias", lShownCommands);
		// Saving creates the list keys if they were absent and stores the normalised update-type.
		this.saveConfig();
		
		
		getServer().getPluginManager().registerEvents(this, this);
		/* Begin protocol lib */
		final ProtocolManager manager = ProtocolLibrary.getProtocolManager();
		manager.addPacketListener(
		new PacketAdapter(this, PacketType.Play.Client.TAB_COMPLETE)
		{
			
			@Override
			public void onPacketReceiving(PacketEvent e)
			{
				if(e.getPacketType() == PacketType.Play.Client.TAB_COMPLETE)
			    {
					// Only a lone slash-prefixed word is handled: "/he" splits into one part, but
					// "/help " splits into two with limit -1, so argument completion passes
					// through untouched.
					if (!e.getPlayer().hasPermission("tab.commands") 
							&& e.getPacket().getStrings().read(0).startsWith("/") 
							&& e.getPacket().getStrings().read(0).split(" ", -1).length == 1)
							
			        {
			        	// The request is cancelled in every handled case, so with all set the
			        	// player gets no completions at all.
			        	e.setCancelled(true);
			        	if (!all) {
					        // Get all tab-completed commands
			        		List<String> lTemp = new ArrayList<String>();
		               		final String fullMsg = e.getPacket().getStrings().read(0);
		               		
		               			try {
									// Calls tabCompleteCommand(Player, String) reflectively on the
									// server object; if that throws, lTemp stays empty and only
									// matching aliases are sent.
									lTemp.addAll((List<String>) getServer().getClass().getMethod("tabCompleteCommand", Player.class, String.class).invoke(getServer(), e.getPlayer(), fullMsg));
								} catch (Exception e1) {
									e1.printStackTrace();
								}
		               		
		               		for (String s : lHiddenCommands)
		               		{
		               			// Hidden entries are stored without the slash and compared
		               			// case-sensitively; remove drops just the first match.
		               			if(lTemp.contains("/" + s))
		               				lTemp.remove("/" + s);
		               		}
		               		
		               		// check for aliases
		               		List<String> shownTemp = new ArrayList<String>();
		               		for (String str : lShownCommands)
		               		{
		               			// Aliases match by prefix against the typed text: "/sp" selects
		               			// "spawn" because "/spawn" starts with "/sp".
		               			if(("/" + str).startsWith(fullMsg))
		               				shownTemp.add(str);
		               		}
		               		
		               		/*
		               		 * 	Copy the remaining commands and the
		               		 * 		matching aliases to a String Array.
		               		 */
		               		String[] writeable = new String[lTemp.size() + shownTemp.size()];
		               		
		               		// Server completions fill the front of the array and aliases, given a
		               		// leading slash, fill the rest before sorting.
		               		for (int i = 0; i < lTemp.size(); i++)
		               			writeable[i] = lTemp.get(i);
		               		
		               		for (int i = 0; i < shownTemp.size(); i++)
		               			writeable[i+lTemp.size()] = "/" + shownTemp.get(i);
		               		
		               		Arrays.sort(writeable, new Comparator<String>(){
		               			public int compare(String o1, String o2) {
		               				return o1.compareToIgnoreCase(o2);
		               			}
		               		});
		               		
		               		// The reply is a fresh server tab-complete packet whose first string
		               		// array holds the filtered list.
		               		final PacketContainer packet = manager.createPacket(PacketType.Play.Server.TAB_COMPLETE);
		               		packet.getStringArrays().write(0, writeable);
		               		try {
		               			// A failed send is only printed, so the player then gets no reply.
		               			manager.sendServerPacket(e.getPlayer(), packet);
							} catch (InvocationTargetException e1) {
								e1.printStackTrace();
							}
			        	}
			        }
			    }
			}
		}
		
		);
	}
	
	
	
	/**
	 * 		Updater notify system
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent evt)
	{
		// Players without tab.update, or servers with no updater, get no message.
		if (updater == null || !evt.getPlayer().hasPermission("tab.update"))
			return;
		
		// Each listed result sends its own message; any other result sends nothing.
		switch (updater.getResult())
		{
		case SUCCESS:
			evt.getPlayer().sendMessage(ChatColor.GREEN + "TabCommandHider update successfully downloaded. Reload the server to comeplete the update.");
			break;
		case FAIL_DOWNLOAD:
			evt.getPlayer().sendMessage(ChatColor.RED + "[ERROR] Could not download TabCommandHider update.");
			break;
		case FAIL_DBO:
			evt.getPlayer().sendMessage(ChatColor.RED + "[ERROR] Could not connect to dev.bukkit.org in order to install the update for TabCommandHider.");
			break;
		case FAIL_NOVERSION:
			evt.getPlayer().sendMessage(ChatColor.RED + "[ERROR] The author of TabCommandHider has misconfigured their Auto Update system. Please report this to the TabCommandHider author.");
			break;
		case FAIL_BADID:
			evt.getPlayer().sendMessage(ChatColor.RED + "[ERROR] Could not find a plugin with the id given. Please report this to the TabCommandHider author.");
			break;
		case FAIL_APIKEY:
			evt.getPlayer().sendMessage(ChatColor.RED + "[ERROR] dev.bukkit.org rejected the API key provided in plugins/Updater/config.yml");
			break;
		case UPDATE_AVAILABLE:
			evt.getPlayer().sendMessage(ChatColor.GREEN + "An update for TabCommandHider is available: " + updater.getLatestName());
			evt.getPlayer().sendMessage(ChatColor.GREEN + "Download at " + updater.getLatestFileLink());
			break;
		default:
			break;
		}
	}
}
