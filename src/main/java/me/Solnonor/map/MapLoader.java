package me.Solnonor.map;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.Solnonor.Annihilation;
import me.Solnonor.game.Arena;
import me.Solnonor.game.Team;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The map being played: loads its world and hands the places that MapManager.saveMap wrote to
 * maps.yml to the teams, the furnace, brewing and ender chest handlers and the arena manager.
 */
public final class MapLoader {
	private World world;
	private final List<Location> diamonds = new ArrayList<>();

	/**
	 * Loads (or creates) the world named mapName and reads its maps.yml section. Returns false when
	 * maps.yml has no section for the map; the world is loaded even then.
	 */
	public boolean load(String mapName) {
		Annihilation plugin = Annihilation.getInstance();
		world = Bukkit.getWorld(mapName);
		if (world == null) {
			world = Bukkit.createWorld(new WorldCreator(mapName));
		}
		ConfigurationSection map = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "maps.yml")).getConfigurationSection(mapName);
		if (map == null) {
			return false;
		}
		for (int i = 0; i < 4; i++) {
			Team team = Team.getAll()[i];
			String key = team.name().toLowerCase();
			team.reset();
			team.setSpawn(parse(map.getString("spawns." + key)));
			team.getNexus().setLocation(parse(map.getString("nexuses." + key)));
			Location furnace = parse(map.getString("furnaces." + key));
			Location brewingStand = parse(map.getString("brewingstands." + key));
			Location enderChest = parse(map.getString("enderchests." + key));
			if (furnace != null) {
				plugin.getFurnaceHandler().setLocation(team, furnace);
			}
			if (brewingStand != null && plugin.getBrewingStandManager() != null) {
				plugin.getBrewingStandManager().setTeamLocation(team, brewingStand);
			}
			if (enderChest != null) {
				plugin.getEnderChestListener().setEnderChest(team, enderChest);
			}
			for (Location l : new Location[] { team.getSpawn(), team.getNexus().getLocation(), furnace, brewingStand, enderChest }) {
				if (l != null) {
					team.getLocations().add(l);
				}
			}
		}
		for (String diamond : map.getStringList("diamonds")) {
			diamonds.add(parse(diamond));
		}
		for (String boss : new String[] { "boss1", "boss2" }) {
			ConfigurationSection b = map.getConfigurationSection("bosses." + boss);
			if (b != null && b.getString("spawn") != null) {
				plugin.getArenaManager().addArena(new Arena(b.getString("name"), parse(b.getString("spawn")), parse(b.getString("chest")), b.getInt("hearts")));
			}
		}
		return true;
	}

	// "x,y,z" or "x,y,z,yaw,pitch" in this map's world; null for null
	private Location parse(String in) {
		if (in == null) {
			return null;
		}
		String[] p = in.split(",");
		Location loc = new Location(world, Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]));
		if (p.length == 5) {
			loc.setYaw(Float.parseFloat(p[3]));
			loc.setPitch(Float.parseFloat(p[4]));
		}
		return loc;
	}

	public World getWorld() {
		return world;
	}

	// The diamond blocks, which BlockRestoreListener puts back after they are broken
	public List<Location> getDiamonds() {
		return diamonds;
	}
}
