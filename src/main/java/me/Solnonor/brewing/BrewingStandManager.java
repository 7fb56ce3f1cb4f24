package me.Solnonor.brewing;

import me.Solnonor.game.Team;

import org.bukkit.Location;

/**
 * The version's team brewing stands; implementations keep one location per team, so calling again replaces it.
 */
public interface BrewingStandManager {
	
	// Set the location of the brewing stand for a team
	void setTeamLocation(Team team, Location location);
	
}
