package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API abstract class org.bukkit.scheduler.BukkitRunnable: a task that can cancel itself. */
public abstract class BukkitRunnable implements Runnable {

	private BukkitTask task;

	public synchronized void cancel() throws IllegalStateException {
		Bukkit.getScheduler().cancelTask(getTaskId());
	}

	public synchronized BukkitTask runTask(Plugin plugin) {
		checkNotYetScheduled();
		return task = Bukkit.getScheduler().runTask(plugin, this);
	}

	public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
		checkNotYetScheduled();
		return task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
	}

	public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		checkNotYetScheduled();
		return task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
	}

	public synchronized int getTaskId() throws IllegalStateException {
		if (task == null) {
			throw new IllegalStateException("Not scheduled yet");
		}
		return task.getTaskId();
	}

	private void checkNotYetScheduled() {
		if (task != null) {
			throw new IllegalStateException("Already scheduled as " + task.getTaskId());
		}
	}
}
