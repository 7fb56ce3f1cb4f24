package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPIPlugin;
import me.clip.placeholderapi.PlaceholderHook;

/** Stand-in for the PlaceholderAPI abstract class me.clip.placeholderapi.expansion.PlaceholderExpansion. */
public abstract class PlaceholderExpansion extends PlaceholderHook {

	public abstract String getIdentifier();

	public abstract String getAuthor();

	public abstract String getVersion();

	/** True to stay registered across a PlaceholderAPI reload. */
	public boolean persist() {
		return false;
	}

	public boolean canRegister() {
		return true;
	}

	/** Registers this expansion with the PlaceholderAPI plugin; false when it cannot register or the plugin is not enabled. */
	public boolean register() {
		PlaceholderAPIPlugin plugin = PlaceholderAPIPlugin.getInstance();
		if (plugin == null || !plugin.isEnabled() || !canRegister()) {
			return false;
		}
		return plugin.registerExpansion(this);
	}

	public boolean isRegistered() {
		PlaceholderAPIPlugin plugin = PlaceholderAPIPlugin.getInstance();
		return plugin != null && plugin.getExpansion(getIdentifier()) == this;
	}
}
