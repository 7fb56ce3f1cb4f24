/*
 * Declares only some of the methods of the real Bukkit Server interface, so code calling any other
 * Server method will not compile against it.
 */
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for the Bukkit API interface org.bukkit.Server. */
public interface Server {

	String getName();

	String getVersion();

	String getBukkitVersion();

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(String name);

	Player getPlayerExact(String name);

	OfflinePlayer getOfflinePlayer(String name);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ServicesManager getServicesManager();

	Messenger getMessenger();

	List<World> getWorlds();

	World getWorld(String name);

	World createWorld(WorldCreator creator);

	boolean unloadWorld(String name, boolean save);

	boolean unloadWorld(World world, boolean save);

	File getWorldContainer();

	Inventory createInventory(InventoryHolder owner, int size, String title);

	boolean addRecipe(Recipe recipe);

	int broadcastMessage(String message);

	boolean dispatchCommand(CommandSender sender, String commandLine);

	ConsoleCommandSender getConsoleSender();

	PluginCommand getPluginCommand(String name);

	Logger getLogger();

	void shutdown();
}
