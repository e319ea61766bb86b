// Stand-in for ProtocolLib.
package com.comphenix.protocol;

import com.comphenix.protocol.events.*;
import java.lang.reflect.InvocationTargetException;
import org.bukkit.entity.Player;

public interface ProtocolManager
{
	void addPacketListener(PacketListener listener);
	PacketContainer createPacket(PacketType type);
	void sendServerPacket(Player player, PacketContainer packet) throws InvocationTargetException;
}
