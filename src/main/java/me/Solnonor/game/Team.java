package me.Solnonor.game;

import java.util.ArrayList;
import java.util.List;

import me.Solnonor.compat.NmsReflection;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * The four playable teams, then NONE for players without a team. name() ("RED") keys the scoreboard
 * teams; toString() and getName() ("Red") are the colour-stripped team-menu item name; getPrefix() is
 * the colour code, so an NPC named getPrefix() + player name maps back through fromName.
 */
public enum Team {
	RED(ChatColor.RED, Color.RED),
	YELLOW(ChatColor.YELLOW, Color.YELLOW),
	GREEN(ChatColor.GREEN, Color.LIME),
	BLUE(ChatColor.BLUE, Color.BLUE),
	NONE(ChatColor.GRAY, Color.WHITE);

	private final ChatColor color;
	private final Color bukkitColor;
	private final Nexus nexus = new Nexus();
	private final List<Location> locations = new ArrayList<>();
	private Location spawn;

	Team(ChatColor color, Color bukkitColor) {
		this.color = color;
		this.bukkitColor = bukkitColor;
	}

	public static Team[] getAll() {
		return values();
	}

	// The team whose prefix starts the name, NONE when none does
	public static Team fromName(String name) {
		for (int i = 0; i < 4; i++) {
			if (name.startsWith(values()[i].getPrefix())) {
				return values()[i];
			}
		}
		return NONE;
	}

	public static Color toColor(Team team) {
		return team.bukkitColor;
	}

	// Equals the toString() of the server's chat format constant, which is the colour code
	public static String getColorName(Team team) {
		return team.color.toString();
	}

	public ChatColor getColor() {
		return color;
	}

	public String getName() {
		return name().charAt(0) + name().substring(1).toLowerCase();
	}

	public String getDisplayName() {
		return color + getName();
	}

	public String getPrefix() {
		return color.toString();
	}

	@Override
	public String toString() {
		return getName();
	}

	// Online players whose PlayerData holds this team
	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		for (Player p : NmsReflection.getOnlinePlayers()) {
			if (PlayerData.get(p).getTeam() == this) {
				players.add(p);
			}
		}
		return players;
	}

	public Location getSpawn() {
		return spawn;
	}

	public void setSpawn(Location spawn) {
		this.spawn = spawn;
	}

	public Nexus getNexus() {
		return nexus;
	}

	// The team's places on the map: spawn, nexus, furnace, brewing stand, ender chest
	public List<Location> getLocations() {
		return locations;
	}

	// Forgets the map: spawn, locations and a full nexus
	public void reset() {
		spawn = null;
		locations.clear();
		nexus.setLocation(null);
		nexus.setHealth(Nexus.MAX_HEALTH);
	}
}
