/*
 * Drives an in-game map editor: creating a map registers a GameMap under its world name, fills the
 * player's hotbar with menu items, switches them to creative and sends them to that world's spawn.
 * playerMaps records which map each player is editing. saveMap reads that entry and writes every
 * team spawn, nexus, furnace, brewing stand and ender chest of the map, plus its diamonds and both
 * bosses, into maps.yml under the map name. It then returns the player to the lobby a second
 * later. Each show method clears the inventory and puts named items in fixed hotbar slots, picking
 * legacy or newer material names by server version.
 */
package me.Solnonor.config;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import me.Solnonor.Annihilation;
import me.Solnonor.EffectUtil;
import me.Solnonor.compat.ServerVersion;
import me.Solnonor.game.GameMap;
import me.Solnonor.game.Team;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class MapManager
{
	private Annihilation plugin;
	/**
	 * Keyed by Player; a player with no entry here is not editing.
	 */
	private HashMap<Player, String> playerMaps = new HashMap<Player, String>();
	/**
	 * Keyed by map name, which is also the world name.
	 */
	private HashMap<String, GameMap> gameMaps = new HashMap<String, GameMap>();

	public MapManager(Annihilation plugin)
	{
		this.plugin = plugin;
	}

	/**
	 * The map name is also the world name, so Bukkit.getWorld(mapName) must find a loaded world. The
	 * map is registered before the menu is built because showMapMenu looks it up in gameMaps.
	 */
	public final void createMap(final Player p, String mapName, String bossName1, String bossName2)
	{
		// put replaces any GameMap already registered under the same name, and Bukkit.getWorld
		// below must find a loaded world of that name.
		gameMaps.put(mapName, new GameMap(plugin, mapName, bossName1, bossName2));
		showMapMenu(p, mapName);

		p.setGameMode(GameMode.CREATIVE);
		p.teleport(Bukkit.getWorld(mapName).getSpawnLocation());
		p.sendMessage(plugin.getMessages().getMessage("PREFIX")+" §aMap "+mapName+" has been sussesfully added!");
	}

	public final void createDefaultMap(final Player p, String mapName)
	{
		// Same steps as createMap, but the two boss names are fixed to "Celariel" and "Firwen".
		gameMaps.put(mapName, new GameMap(plugin, mapName, "Celariel", "Firwen"));
		showMapMenu(p, mapName);

		p.setGameMode(GameMode.CREATIVE);
		p.teleport(Bukkit.getWorld(mapName).getSpawnLocation());
		p.sendMessage(plugin.getMessages().getMessage("PREFIX")+" §aMap "+mapName+" has been sussesfully added!");
	}

	public final void saveMap(final Player p)
	{
		File file;
		// Loads the existing maps.yml, or an empty configuration when it is absent, so sections
		// for other maps are kept and only this map's keys are overwritten.
		YamlConfiguration maps = YamlConfiguration.loadConfiguration(file = new File(plugin.getDataFolder(), "maps.yml"));
		// The player must have an entry from startEditing; its map name picks the GameMap to
		// write.
		GameMap map = getMap(playerMaps.get(p));

		//save spawns
		maps.set(map.getName()+".spawns.red", map.getRedSpawn());
		maps.set(map.getName()+".spawns.yellow", map.getYellowSpawn());
		maps.set(map.getName()+".spawns.green", map.getGreenSpawn());
		maps.set(map.getName()+".spawns.blue", map.getBlueSpawn());

		//save nexuses
		maps.set(map.getName()+".nexuses.red", map.getRedNexus());
		maps.set(map.getName()+".nexuses.yellow", map.getYellowNexus());
		maps.set(map.getName()+".nexuses.green", map.getGreenNexus());
		maps.set(map.getName()+".nexuses.blue", map.getBlueNexus());

		//save furnaces
		maps.set(map.getName()+".furnaces.red", map.getRedFurnace());
		maps.set(map.getName()+".furnaces.yellow", map.getYellowFurnace());
		maps.set(map.getName()+".furnaces.green", map.getGreenFurnace());
		maps.set(map.getName()+".furnaces.blue", map.getBlueFurnace());

		//save brewingstands
		maps.set(map.getName()+".brewingstands.red", map.getRedBrewingStand());
		maps.set(map.getName()+".brewingstands.yellow", map.getYellowBrewingStand());
		maps.set(map.getName()+".brewingstands.green", map.getGreenBrewingStand());
		maps.set(map.getName()+".brewingstands.blue", map.getBlueBrewingStand());

		//save enderchests
		maps.set(map.getName()+".enderchests.red", map.getRedEnderChest());
		maps.set(map.getName()+".enderchests.yellow", map.getYellowEnderChest());
		maps.set(map.getName()+".enderchests.green", map.getGreenEnderChest());
		maps.set(map.getName()+".enderchests.blue", map.getBlueEnderChest());

		//save diamonds
		maps.set(map.getName()+".diamonds", map.getDiamonds());

		//save bosses
		{
			//save boss 1
			maps.set(map.getName()+".bosses.boss1.name","&b"+map.getBoss1Name());
			maps.set(map.getName()+".bosses.boss1.spawn",map.getBoss1Spawn());
			maps.set(map.getName()+".bosses.boss1.chest", map.getBoss1Chest());
			maps.set(map.getName()+".bosses.boss1.hearts", map.getBoss1Hearts());

			//save boss2
			maps.set(map.getName()+".bosses.boss2.name","&c"+map.getBoss2Name());
			maps.set(map.getName()+".bosses.boss2.spawn",map.getBoss2Spawn());
			maps.set(map.getName()+".bosses.boss2.chest", map.getBoss2Chest());
			maps.set(map.getName()+".bosses.boss2.hearts", map.getBoss2Hearts());
		}

		try {
			// If the write fails, the player gets an error message and stays in the editor, and no
			// teleport is scheduled.
			maps.save(file);
		} catch (IOException e) {
			e.printStackTrace();
			p.sendMessage(plugin.getMessages().getMessage("PREFIX")+" §cMap: §e"+map.getName()+" §ccould not be saved to maps.yml file");
			return;
		}

		p.sendMessage(plugin.getMessages().getMessage("PREFIX")+" §7Map: §e"+map.getName()+" §7has been saved to maps.yml file");
		p.sendMessage(plugin.getMessages().getMessage("PREFIX")+" §aTeleporting back to lobby ...");
		p.sendMessage(plugin.getMessages().getMessage("PREFIX")+" §cFor load map to scoreboard, reboot server");

		// Runs 20 ticks later, about one second at the normal 20 ticks per second, so the messages
		// above are shown before the inventory is cleared and the player is moved.
		Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
			@Override
			public final void run() {
				p.getInventory().clear();
				p.teleport(plugin.getLobbyManager().getLobbySpawn());
				p.setGameMode(GameMode.SURVIVAL);
				EffectUtil.resetPlayer(p);
			}
		}, 20L);
	}

	public final boolean isEditing(Player p)
	{
		if (playerMaps.containsKey(p))
			return true;

		return false;
	}

	/**
	 * Returns the live map rather than a copy, so changes made by callers alter the registered
	 * maps.
	 */
	public final java.util.HashMap<String, GameMap> getMaps()
	{
		return gameMaps;
	}

	public final GameMap getMap(String s)
	{
		return gameMaps.get(s);
	}

	public final void startEditing(Player p, String mapName)
	{
		playerMaps.put(p, mapName);
	}

	public final void stopEditing(Player p)
	{
		playerMaps.remove(p);
	}

	public final String getEditingMap(Player p)
	{
		return playerMaps.get(p);
	}

	// Name of the map being played, which is its world's name
	public final String getMapName()
	{
		// Reads the lobby manager's current map, not any map being edited.
		return plugin.getLobbyManager().getCurrentMap().getWorld().getName();
	}

	public final void showMapMenu(Player p, String mapName)
	{
		ItemStack sword_dia = new ItemStack(Material.DIAMOND_SWORD);
		ItemStack sword_iron = new ItemStack(Material.IRON_SWORD);
		// On newer servers WHITE_WOOL exists as a constant; on older ones "WOOL" is looked up by
		// name at runtime with valueOf.
		ItemStack wool = ServerVersion.isAfterV1_12 ? new ItemStack(Material.WHITE_WOOL) : new ItemStack(Material.valueOf("WOOL"));
		ItemStack diamond = new ItemStack(Material.DIAMOND);
		// mapName must already be registered, because the boss item names are read from this
		// GameMap.
		GameMap map = gameMaps.get(mapName);

		setItemName(sword_dia, "§bBoss "+ map.getBoss1Name());
		setItemName(sword_iron, "§cBoss "+ map.getBoss2Name());
		setItemName(wool, Team.NONE.getColor() + "Teams");
		setItemName(diamond, "§aDiamonds");

		p.getInventory().clear();
		// Main menu layout: slot 1 boss 1, slot 2 boss 2, slot 4 teams, slot 8 diamonds.
		p.getInventory().setItem(1, sword_dia);
		p.getInventory().setItem(2, sword_iron);
		p.getInventory().setItem(4, wool);
		p.getInventory().setItem(8, diamond);
		// Sends the changed inventory to the client.
		p.updateInventory();
	}

	public final void showTeamMenu(Player p)
	{
		// On older servers a single WOOL material is used, and the short damage value selects each
		// team's colour.
		ItemStack red = ServerVersion.isAfterV1_12 ? new ItemStack(Material.RED_WOOL) : new ItemStack(Material.valueOf("WOOL"), 1, (short) 14);
		ItemStack yellow = ServerVersion.isAfterV1_12 ? new ItemStack(Material.YELLOW_WOOL) : new ItemStack(Material.valueOf("WOOL"), 1, (short) 4);
		ItemStack green = ServerVersion.isAfterV1_12 ? new ItemStack(Material.GREEN_WOOL) : new ItemStack(Material.valueOf("WOOL"), 1, (short) 13);
		ItemStack blue = ServerVersion.isAfterV1_12 ? new ItemStack(Material.BLUE_WOOL) : new ItemStack(Material.valueOf("WOOL"), 1, (short) 11);
		ItemStack barrier = new ItemStack(Material.BARRIER);


		setItemName(red, Team.RED.getDisplayName());
		setItemName(yellow, Team.YELLOW.getDisplayName());
		setItemName(green, Team.GREEN.getDisplayName());
		setItemName(blue, Team.BLUE.getDisplayName());
		setItemName(barrier, "§5Return back to main menu");

		p.getInventory().clear();
		p.getInventory().setItem(2, red);
		p.getInventory().setItem(3, yellow);
		p.getInventory().setItem(4, green);
		p.getInventory().setItem(5, blue);
		// Slot 8 holds a barrier for going back in every menu.
		p.getInventory().setItem(8, barrier);
		p.updateInventory();
	}

	public final void showTeamItems(Player p, Team t)
	{
		// These material names differ across server versions, so they are resolved by name with
		// valueOf at runtime.
		ItemStack nexus = new ItemStack(Material.valueOf(EffectUtil.versionedName("ENDER_STONE", "END_STONE")));
		ItemStack brewing = new ItemStack(Material.valueOf(EffectUtil.versionedName("BREWING_STAND_ITEM", "BREWING_STAND")));
		ItemStack furnace = new ItemStack(Material.FURNACE);
		ItemStack chest = new ItemStack(Material.ENDER_CHEST);
		ItemStack spawn = new ItemStack(Material.ENDER_PEARL);
		ItemStack barrier = new ItemStack(Material.BARRIER);

		setItemName(nexus, t.getDisplayName() + " Nexus");
		setItemName(brewing, t.getDisplayName() + " Ender Brewing");
		setItemName(furnace, t.getDisplayName() + " Ender Furance");
		setItemName(chest, t.getDisplayName() + " Ender Chest");
		setItemName(spawn, t.getDisplayName() + " Spawn Point");
		setItemName(barrier, "§5Return back to teams menu");

		p.getInventory().clear();
		// Team editor layout: slots 2 to 6 hold nexus, brewing stand, furnace, ender chest and
		// spawn point.
		p.getInventory().setItem(2, nexus);
		p.getInventory().setItem(3, brewing);
		p.getInventory().setItem(4, furnace);
		p.getInventory().setItem(5, chest);
		p.getInventory().setItem(6, spawn);
		p.getInventory().setItem(8, barrier);
		p.updateInventory();
	}

	public final void showBossItems(Player p, String boss)
	{
		ItemStack spawn = new ItemStack(Material.PUMPKIN);
		ItemStack chest = new ItemStack(Material.CHEST);
		ItemStack barrier = new ItemStack(Material.BARRIER);

		setItemName(spawn, boss + " Spawn");
		setItemName(chest, boss + " Chest");
		setItemName(barrier, "§5Return back to main menu");

		p.getInventory().clear();
		// Boss editor layout: slot 2 spawn, slot 3 chest.
		p.getInventory().setItem(2, spawn);
		p.getInventory().setItem(3, chest);
		p.getInventory().setItem(8, barrier);
		p.updateInventory();
	}

	private static void setItemName(ItemStack item, String name)
	{

		// getItemMeta returns a copy, so the new display name only takes effect once it is written
		// back with setItemMeta.
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
	}
}
