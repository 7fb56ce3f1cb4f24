package org.bukkit.event;

/** Stand-in for the Bukkit API interface org.bukkit.event.Cancellable. */
public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);
}
