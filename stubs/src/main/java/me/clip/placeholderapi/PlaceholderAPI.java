/*
 * Splits each %identifier_params% at its first underscore, asks the expansion registered for that
 * identifier, keeps unanswered placeholders as written, then translates '&' colour codes.
 */
package me.clip.placeholderapi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/** Stand-in for the PlaceholderAPI class me.clip.placeholderapi.PlaceholderAPI: fills %identifier_params% placeholders. */
public final class PlaceholderAPI {

	private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("[%]([^%]+)[%]");

	private PlaceholderAPI() {
	}

	/**
	 * Replaces each %identifier_params% whose expansion is registered and answers non-null, then
	 * translates '&' colour codes.
	 */
	public static String setPlaceholders(Player player, String text) {
		if (text == null) {
			return null;
		}
		PlaceholderAPIPlugin plugin = PlaceholderAPIPlugin.getInstance();
		Matcher matcher = PLACEHOLDER_PATTERN.matcher(text);
		StringBuilder result = new StringBuilder();
		while (matcher.find()) {
			String format = matcher.group(1);
			int index = format.indexOf('_');
			String replacement = null;
			if (index > 0 && index < format.length() && plugin != null) {
				PlaceholderExpansion expansion = plugin.getExpansion(format.substring(0, index));
				if (expansion != null) {
					replacement = expansion.onPlaceholderRequest(player, format.substring(index + 1));
				}
			}
			matcher.appendReplacement(result, Matcher.quoteReplacement(replacement != null ? replacement : matcher.group()));
		}
		matcher.appendTail(result);
		return ChatColor.translateAlternateColorCodes('&', result.toString());
	}
}
