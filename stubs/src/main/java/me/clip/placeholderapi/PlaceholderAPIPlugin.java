package me.clip.placeholderapi;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the PlaceholderAPI plugin (me.clip.placeholderapi.PlaceholderAPIPlugin): holds the registered expansions. */
public class PlaceholderAPIPlugin extends JavaPlugin {

	private static PlaceholderAPIPlugin instance;

	private final Map<String, PlaceholderExpansion> expansions = new ConcurrentHashMap<>();

	@Override
	public void onLoad() {
		instance = this;
	}

	@Override
	public void onEnable() {
		instance = this;
	}

	@Override
	public void onDisable() {
		expansions.clear();
	}

	public static PlaceholderAPIPlugin getInstance() {
		return instance;
	}

	/** Stand-in glue (the real plugin has an expansion manager): adds the expansion under its identifier, false if one is there. */
	public boolean registerExpansion(PlaceholderExpansion expansion) {
		return expansions.putIfAbsent(expansion.getIdentifier().toLowerCase(Locale.ROOT), expansion) == null;
	}

	/** Stand-in glue: the expansion registered under the identifier, or null. */
	public PlaceholderExpansion getExpansion(String identifier) {
		return expansions.get(identifier.toLowerCase(Locale.ROOT));
	}
}
