package org.bukkit.event;

/** Stand-in for the Bukkit API interface org.bukkit.event.Listener (marker). */
public interface Listener {
}
