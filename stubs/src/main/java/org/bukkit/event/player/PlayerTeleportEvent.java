package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API class org.bukkit.event.player.PlayerTeleportEvent: a player is about to teleport. */
public class PlayerTeleportEvent extends PlayerMoveEvent {

	private TeleportCause cause = TeleportCause.UNKNOWN;

	public PlayerTeleportEvent(Player player, Location from, Location to) {
		super(player, from, to);
	}

	public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
		this(player, from, to);
		this.cause = cause;
	}

	public TeleportCause getCause() {
		return cause;
	}

	/** Stand-in for the Bukkit API enum org.bukkit.event.player.PlayerTeleportEvent.TeleportCause. */
	public enum TeleportCause {
		ENDER_PEARL,
		COMMAND,
		PLUGIN,
		NETHER_PORTAL,
		END_PORTAL,
		UNKNOWN
	}
}
