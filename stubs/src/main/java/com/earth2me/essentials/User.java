package com.earth2me.essentials;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** Stand-in for the Essentials class com.earth2me.essentials.User: a player's Essentials state (god mode, vanish). */
public class User {

	private Player base;
	private boolean godMode;
	private boolean vanished;

	public User(Player base, Essentials ess) {
		this.base = base;
	}

	/** Takes the player object of a new session of the same player. */
	public void update(Player base) {
		this.base = base;
	}

	public Player getBase() {
		return base;
	}

	public String getName() {
		return base.getName();
	}

	public boolean isGodModeEnabled() {
		return godMode;
	}

	public void setGodModeEnabled(boolean set) {
		this.godMode = set;
	}

	public boolean isVanished() {
		return vanished;
	}

	/** Hides the player from, or shows them again to, every online player without essentials.vanish.see. */
	public void setVanished(boolean set) {
		this.vanished = set;
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player == base || player.hasPermission("essentials.vanish.see")) {
				continue;
			}
			if (set) {
				player.hidePlayer(base);
			} else {
				player.showPlayer(base);
			}
		}
	}
}
