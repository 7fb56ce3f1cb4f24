package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;

/** Stand-in for the Bukkit API interface org.bukkit.plugin.Plugin. */
public interface Plugin extends CommandExecutor {

	File getDataFolder();

	PluginDescriptionFile getDescription();

	InputStream getResource(String filename);

	Server getServer();

	boolean isEnabled();

	void onDisable();

	void onLoad();

	void onEnable();

	Logger getLogger();

	String getName();
}
