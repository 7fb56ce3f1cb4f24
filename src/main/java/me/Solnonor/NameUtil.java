package me.Solnonor;

import org.bukkit.ChatColor;

/**
 * Turns an NPC zombie's custom name (team prefix + player name) into the NPC key, the player name.
 */
public final class NameUtil {
	private NameUtil() {}

	public static String toKey(String customName) {
		return ChatColor.stripColor(customName);
	}
}
