package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API class org.bukkit.event.player.PlayerPortalEvent: a player is about to go through a portal. */
public class PlayerPortalEvent extends PlayerTeleportEvent {

	public PlayerPortalEvent(Player player, Location from, Location to) {
		super(player, from, to);
	}

	public PlayerPortalEvent(Player player, Location from, Location to, TeleportCause cause) {
		super(player, from, to, cause);
	}
}
