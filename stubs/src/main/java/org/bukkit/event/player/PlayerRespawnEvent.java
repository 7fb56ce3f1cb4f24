package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API class org.bukkit.event.player.PlayerRespawnEvent: a player respawns. */
public class PlayerRespawnEvent extends PlayerEvent {

	private Location respawnLocation;
	private final boolean isBedSpawn;

	public PlayerRespawnEvent(Player respawnPlayer, Location respawnLocation, boolean isBedSpawn) {
		super(respawnPlayer);
		this.respawnLocation = respawnLocation;
		this.isBedSpawn = isBedSpawn;
	}

	public Location getRespawnLocation() {
		return respawnLocation;
	}

	public void setRespawnLocation(Location respawnLocation) {
		if (respawnLocation == null || respawnLocation.getWorld() == null) {
			throw new IllegalArgumentException("Respawn location and its world can not be null");
		}
		this.respawnLocation = respawnLocation;
	}

	public boolean isBedSpawn() {
		return isBedSpawn;
	}
}
