package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API class org.bukkit.event.player.PlayerJoinEvent: a player has joined. */
public class PlayerJoinEvent extends PlayerEvent {

	private String joinMessage;

	public PlayerJoinEvent(Player playerJoined, String joinMessage) {
		super(playerJoined);
		this.joinMessage = joinMessage;
	}

	public String getJoinMessage() {
		return joinMessage;
	}

	public void setJoinMessage(String joinMessage) {
		this.joinMessage = joinMessage;
	}
}
