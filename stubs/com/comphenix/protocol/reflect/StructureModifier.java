// Stand-in for ProtocolLib.
package com.comphenix.protocol.reflect;

import java.util.*;

public class StructureModifier<T>
{
	private final Map<Integer, T> fields = new HashMap<Integer, T>();
	/**
	 * An unset index gives null here, unlike ProtocolLib, which throws.
	 */
	public T read(int index) { return fields.get(index); }
	public StructureModifier<T> write(int index, T value) { fields.put(index, value); return this; }
}
