package org.bukkit;

/** Stand-in for the Bukkit API interface org.bukkit.Nameable: something with a custom name. */
public interface Nameable {

	String getCustomName();

	void setCustomName(String name);
}
