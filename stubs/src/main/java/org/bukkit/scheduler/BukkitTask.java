package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API interface org.bukkit.scheduler.BukkitTask: a scheduled task. */
public interface BukkitTask {

	int getTaskId();

	Plugin getOwner();

	boolean isSync();

	boolean isCancelled();

	void cancel();
}
