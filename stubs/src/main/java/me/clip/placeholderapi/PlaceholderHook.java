package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/** Stand-in for the PlaceholderAPI abstract class me.clip.placeholderapi.PlaceholderHook: answers placeholder requests. */
public abstract class PlaceholderHook {

	/**
	 * @param params the part of %identifier_params% after the first '_'
	 * @return the value, or null to leave the placeholder as it is
	 */
	public String onPlaceholderRequest(Player player, String params) {
		return null;
	}
}
