// Stand-in for Bukkit.
package org.bukkit.entity;

public interface Player
{
	boolean hasPermission(String permission);
	void sendMessage(String message);
}
