// Stand-in for ProtocolLib.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;

public class PacketContainer
{
	private final PacketType type;
	/**
	 * Unlike ProtocolLib, these values live in maps and not in a real packet.
	 */
	private final StructureModifier<String> strings = new StructureModifier<String>();
	private final StructureModifier<String[]> stringArrays = new StructureModifier<String[]>();
	public PacketContainer(PacketType type) { this.type = type; }
	public PacketType getType() { return type; }
	public StructureModifier<String> getStrings() { return strings; }
	public StructureModifier<String[]> getStringArrays() { return stringArrays; }
}
