// Stand-in for ProtocolLib.
package com.comphenix.protocol;

/**
 * Packet types here carry no protocol data and compare by identity only.
 */
public class PacketType
{
	public static class Play
	{
		public static class Client { public static final PacketType TAB_COMPLETE = new PacketType(); }
		public static class Server { public static final PacketType TAB_COMPLETE = new PacketType(); }
	}
}
