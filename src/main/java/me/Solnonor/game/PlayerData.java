package me.Solnonor.game;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * A player's game state, kept by player name so that it outlives a quit and rejoin. "Dead" means the
 * player left a running game (an NPC may stand in); "alive" turns false once they die with no nexus.
 */
public final class PlayerData {
	private static final HashMap<String, PlayerData> players = new HashMap<>();

	private Team team = Team.NONE;
	private Kit kit = Kit.CIVILIAN;
	private boolean alive = true;
	private boolean dead;
	private boolean kitApplied;

	// Every player seen since the server started, by name
	public static HashMap<String, PlayerData> getAll() {
		return players;
	}

	// Never null: a player seen for the first time gets fresh data
	public static PlayerData get(Player p) {
		return players.computeIfAbsent(p.getName(), name -> new PlayerData());
	}

	public static void addExperience(Player p, int amount) {
		p.giveExp(amount);
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	// A player with a team takes part in the running game
	public boolean isActive() {
		return team != Team.NONE;
	}

	public Kit getKit() {
		return kit;
	}

	public void setKit(Kit kit) {
		this.kit = kit;
	}

	public boolean isAlive() {
		return alive;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	public boolean isDead() {
		return dead;
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}

	public void setKitApplied(boolean kitApplied) {
		this.kitApplied = kitApplied;
	}
}
