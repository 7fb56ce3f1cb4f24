package me.Solnonor.game;

import org.bukkit.Location;

/**
 * A team's nexus: its block on the map and its health; it is alive while the health is above 0.
 */
public final class Nexus {
	public static final int MAX_HEALTH = 75;

	private Location location;
	private int health = MAX_HEALTH;

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public boolean isAlive() {
		return health > 0;
	}
}
