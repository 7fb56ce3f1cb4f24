package standin;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in server (not a real Minecraft server): the scheduler. Tasks run on the thread that calls
 * tick(), in the order they were scheduled; async tasks run there too, at their tick.
 */
public final class StandInScheduler implements BukkitScheduler {

	private final Map<Integer, Task> tasks = new TreeMap<>();
	private int nextId = 1;
	private long currentTick;

	/** Runs one server tick: every task that is due. */
	public void tick() {
		currentTick++;
		ArrayList<Task> due = new ArrayList<>();
		synchronized (tasks) {
			for (Task t : tasks.values()) {
				if (t.next <= currentTick) {
					due.add(t);
				}
			}
		}
		for (Task t : due) {
			if (t.cancelled) {
				continue;
			}
			if (t.period <= 0) {
				t.cancel();
			} else {
				t.next = currentTick + t.period;
			}
			try {
				t.runnable.run();
			} catch (Throwable ex) {
				System.err.println("Task #" + t.id + " for " + t.plugin + " generated an exception");
				ex.printStackTrace();
			}
		}
	}

	public long currentTick() {
		return currentTick;
	}

	private Task schedule(Plugin plugin, Runnable runnable, long delay, long period, boolean sync) {
		synchronized (tasks) {
			// Unlike CraftBukkit, there is no check that the plugin is enabled, which there throws
			// IllegalPluginAccessException.
			Task t = new Task(nextId++, plugin, runnable, currentTick + Math.max(1, delay), period, sync);
			tasks.put(t.id, t);
			return t;
		}
	}

	void cancelAll() {
		synchronized (tasks) {
			tasks.clear();
		}
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1, true).id;
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		return scheduleSyncDelayedTask(plugin, task, 0);
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, Math.max(1, period), true).id;
	}

	@Override
	public void cancelTask(int taskId) {
		Task t;
		synchronized (tasks) {
			t = tasks.get(taskId);
		}
		if (t != null) {
			t.cancel();
		}
	}

	@Override
	public void cancelTasks(Plugin plugin) {
		for (Task t : new ArrayList<>(tasks.values())) {
			if (t.plugin == plugin) {
				t.cancel();
			}
		}
	}

	@Override
	public boolean isQueued(int taskId) {
		synchronized (tasks) {
			return tasks.containsKey(taskId);
		}
	}

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return schedule(plugin, task, 0, -1, true);
	}

	@Override
	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		return schedule(plugin, task, 0, -1, false);
	}

	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1, true);
	}

	@Override
	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1, false);
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		// Math.max turns a period of -1 or below into 1, so the task repeats every tick, while
		// CraftBukkit runs it once for those values; both treat 0 as 1.
		return schedule(plugin, task, delay, Math.max(1, period), true);
	}

	@Override
	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, Math.max(1, period), false);
	}

	private final class Task implements BukkitTask {
		final int id;
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		final boolean sync;
		long next;
		volatile boolean cancelled;

		Task(int id, Plugin plugin, Runnable runnable, long next, long period, boolean sync) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
			this.sync = sync;
		}

		@Override
		public int getTaskId() {
			return id;
		}

		@Override
		public Plugin getOwner() {
			return plugin;
		}

		@Override
		public boolean isSync() {
			return sync;
		}

		@Override
		public boolean isCancelled() {
			return cancelled;
		}

		@Override
		public void cancel() {
			cancelled = true;
			synchronized (tasks) {
				tasks.remove(id);
			}
		}
	}
}
