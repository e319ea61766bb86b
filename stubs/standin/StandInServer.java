// Stand-in for the Bukkit server and ProtocolLib's manager.
package standin;

import com.comphenix.protocol.*;
import com.comphenix.protocol.events.*;
import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager, ProtocolManager
{
	private final File plugins;
	private Listener listener;
	private PacketListener packetListener;
	private String[] sent;

	public StandInServer(File plugins) throws Exception
	{
		this.plugins = plugins;
		ProtocolLibrary.manager = this;
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.init(this, description, new File(plugins, description.getName()));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() { return this; }
	public File getUpdateFolderFile() { return new File(plugins, "update"); }
	/**
	 * Only the latest listener is kept, whereas Bukkit registers every one.
	 */
	public void registerEvents(Listener listener, Plugin plugin) { this.listener = listener; }
	public void addPacketListener(PacketListener listener) { packetListener = listener; }
	public PacketContainer createPacket(PacketType type) { return new PacketContainer(type); }
	/**
	 * Nothing reaches a client here: only the packet's first string array is kept, for run to
	 * print.
	 */
	public void sendServerPacket(Player player, PacketContainer packet) { sent = packet.getStringArrays().read(0); }

	public List<String> tabCompleteCommand(Player player, String text)
	{
		List<String> list = new ArrayList<String>();
		for (String command : new String[] { "/help", "/say", "/stop", "/tell", "/version" })
			if (command.startsWith(text))
				list.add(command);
		return list;
	}

	// what a player with tab.update is sent for each text, then told on joining
	public String run(String... texts) throws Exception
	{
		final List<String> messages = new ArrayList<String>();
		Player player = new Player()
		{
			public boolean hasPermission(String permission) { return permission.equals("tab.update"); }
			public void sendMessage(String message) { messages.add(message); }
		};
		String said = "";
		for (String text : texts)
		{
			PacketEvent event = new PacketEvent(new PacketContainer(PacketType.Play.Client.TAB_COMPLETE), player);
			event.getPacket().getStrings().write(0, text);
			sent = null;
			packetListener.onPacketReceiving(event);
			said += text + " -> " + Arrays.toString(event.isCancelled() ? sent : tabCompleteCommand(player, text).toArray(new String[0])) + "\n";
		}
		// Every @EventHandler method gets the join event whatever its parameter type, while Bukkit
		// dispatches by event class.
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				method.invoke(listener, new PlayerJoinEvent(player));
		return said + "join -> " + messages;
	}

	public static void main(String[] args) throws Exception
	{
		System.out.println(new StandInServer(new File("plugins")).run(args));
	}
}
