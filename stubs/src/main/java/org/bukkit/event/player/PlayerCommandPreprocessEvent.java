package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** Stand-in for the Bukkit API class org.bukkit.event.player.PlayerCommandPreprocessEvent: a player sends a command line. */
public class PlayerCommandPreprocessEvent extends PlayerEvent implements Cancellable {

	private String message;
	private boolean cancel;

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	/** @param message the line with its leading '/' */
	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String command) {
		this.message = command;
	}
}
