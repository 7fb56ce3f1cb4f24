package me.Solnonor.config;

import me.Solnonor.Annihilation;

import org.bukkit.Bukkit;

/** Counts the game time in seconds and moves the phase from 1 to 5, one phase length apart, announcing each. */
public final class GameTimer
{
	private final Annihilation plugin;
	private final long phaseLength;
	private long time;
	private int phase;
	private int taskId;

	public GameTimer(Annihilation plugin, long phaseLength)
	{
		this.plugin = plugin;
		this.phaseLength = phaseLength;
	}

	public final void start()
	{
		phase = 1;
		time = 0;
		plugin.getChatMessenger().announcePhase(phase);
		taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public final void run() {
				time++;
				if (phase < 5 && time % phaseLength == 0)
					plugin.getChatMessenger().announcePhase(++phase);
			}
		}, 20L, 20L);
	}

	/** Stops counting; the phase stays where it was, so no new game starts before the restart. */
	public final void stop()
	{
		Bukkit.getScheduler().cancelTask(taskId);
	}

	/** 0 before the game starts, then 1 to 5. */
	public final int getPhase()
	{
		return phase;
	}

	/** Seconds since the game started. */
	public final long getTime()
	{
		return time;
	}
}
