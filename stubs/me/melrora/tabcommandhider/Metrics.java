// Stand-in for Metrics: it sends nothing.
package me.melrora.tabcommandhider;

import java.io.IOException;
import org.bukkit.plugin.Plugin;

public class Metrics
{
	public Metrics(Plugin plugin) throws IOException {}
	public boolean start() { return false; }
}
