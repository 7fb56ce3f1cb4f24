package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** Stand-in for the Bukkit API class org.bukkit.event.player.PlayerKickEvent: a player is about to be kicked. */
public class PlayerKickEvent extends PlayerEvent implements Cancellable {

	private String leaveMessage;
	private String kickReason;
	private boolean cancel;

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public PlayerKickEvent(Player playerKicked, String kickReason, String leaveMessage) {
		super(playerKicked);
		this.kickReason = kickReason;
		this.leaveMessage = leaveMessage;
	}

	public String getReason() {
		return kickReason;
	}

	public void setReason(String kickReason) {
		this.kickReason = kickReason;
	}

	public String getLeaveMessage() {
		return leaveMessage;
	}

	public void setLeaveMessage(String leaveMessage) {
		this.leaveMessage = leaveMessage;
	}
}
