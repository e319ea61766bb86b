// Stand-in for ProtocolLib.
package com.comphenix.protocol;

public class ProtocolLibrary
{
	public static ProtocolManager manager;
	/**
	 * Returns the settable field, null until assigned.
	 */
	public static ProtocolManager getProtocolManager() { return manager; }
}
