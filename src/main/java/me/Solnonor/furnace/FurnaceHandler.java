package me.Solnonor.furnace;

import me.Solnonor.game.Team;

import org.bukkit.Location;

/**
 * Implementations keep one location per team, so calling again replaces it.
 */
public interface FurnaceHandler {
	
	// Set the location of the furnace for a team
	void setLocation(Team team, Location location);
	
}
