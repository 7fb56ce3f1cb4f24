package org.bukkit;

/** Stand-in for the Bukkit API interface org.bukkit.OfflinePlayer: a player known by name, online or not. */
public interface OfflinePlayer {

	String getName();
}
