package me.Solnonor.game;

import org.bukkit.Location;
import org.bukkit.entity.IronGolem;

/**
 * A boss arena of the map: the boss's name (with & colour codes), where its golem spawns, its chest,
 * its hearts, and the golem while it lives.
 */
public final class Arena {
	private final String bossName;
	private final Location spawnLocation;
	private final Location chestLocation;
	private final int hearts;
	private IronGolem golem;

	public Arena(String bossName, Location spawnLocation, Location chestLocation, int hearts) {
		this.bossName = bossName;
		this.spawnLocation = spawnLocation;
		this.chestLocation = chestLocation;
		this.hearts = hearts;
	}

	public String getBossName() {
		return bossName;
	}

	public Location getSpawnLocation() {
		return spawnLocation;
	}

	public Location getChestLocation() {
		return chestLocation;
	}

	public int getHearts() {
		return hearts;
	}

	public void setGolem(IronGolem golem) {
		this.golem = golem;
	}

	public void markGolemDead() {
		golem = null;
	}
}
