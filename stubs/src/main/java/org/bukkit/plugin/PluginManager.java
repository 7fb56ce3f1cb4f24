package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

/** Stand-in for the Bukkit API interface org.bukkit.plugin.PluginManager. */
public interface PluginManager {

	Plugin getPlugin(String name);

	Plugin[] getPlugins();

	boolean isPluginEnabled(String name);

	void callEvent(Event event) throws IllegalStateException;

	void registerEvents(Listener listener, Plugin plugin);

	void enablePlugin(Plugin plugin);

	void disablePlugin(Plugin plugin);
}
