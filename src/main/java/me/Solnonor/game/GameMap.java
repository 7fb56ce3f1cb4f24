/*
 * Builds one map's places from where the editor stands. Each setter turns the player's location
 * into a string, stores it by team or in a boss field, and confirms in chat with the messages'
 * PREFIX. The getters then hand these strings back unchanged. Block places, which are nexuses,
 * furnaces, brewing stands, ender chests, diamonds and boss chests, point one block below the
 * feet. Spawns keep the exact coordinates and facing. Setting a place again simply overwrites it.
 */
package me.Solnonor.game;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import me.Solnonor.Annihilation;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A map being edited, saved to maps.yml by MapManager.saveMap. Places are kept as "x,y,z" (blocks:
 * the block the editor stands on) or "x,y,z,yaw,pitch" (spawns: where the editor stands), which
 * map.MapLoader reads back.
 */
public final class GameMap {
	private final Annihilation plugin;
	private final String name;
	private final String boss1Name;
	private final String boss2Name;
	/**
	 * Keyed by the Team enum, so NONE is accepted as a team here as well, and a second set for the
	 * same team replaces the first value.
	 */
	private final EnumMap<Team, String> spawns = new EnumMap<>(Team.class);
	private final EnumMap<Team, String> nexuses = new EnumMap<>(Team.class);
	private final EnumMap<Team, String> furnaces = new EnumMap<>(Team.class);
	private final EnumMap<Team, String> brewingStands = new EnumMap<>(Team.class);
	private final EnumMap<Team, String> enderChests = new EnumMap<>(Team.class);
	/**
	 * A plain list: standing on the same block twice adds it twice.
	 */
	private final List<String> diamonds = new ArrayList<>();
	private String boss1Spawn, boss1Chest, boss2Spawn, boss2Chest;
	/**
	 * Both bosses share this value, so getBoss1Hearts and getBoss2Hearts always return 50.
	 */
	private static final int BOSS_HEARTS = 50;

	public GameMap(Annihilation plugin, String name, String boss1Name, String boss2Name) {
		this.plugin = plugin;
		this.name = name;
		this.boss1Name = boss1Name;
		this.boss2Name = boss2Name;
	}

	/**
	 * Uses the exact double coordinates plus facing, e.g. a player at (10.5, 65.0, -3.2) with yaw
	 * 90.0 and pitch 0.0 gives "10.5,65.0,-3.2,90.0,0.0", the five-part form.
	 */
	private static String position(Player p) {
		Location l = p.getLocation();
		return l.getX() + "," + l.getY() + "," + l.getZ() + "," + l.getYaw() + "," + l.getPitch();
	}

	// The block under the editor's feet
	private static String block(Player p) {
		Location l = p.getLocation();
		// Block coordinates floor, and Y drops by one: standing at (10.5, 65.0, -3.2) gives
		// "10,64,-4".
		return l.getBlockX() + "," + (l.getBlockY() - 1) + "," + l.getBlockZ();
	}

	private void set(Player p, EnumMap<Team, String> places, String team, String value, String what) {
		// valueOf runs before anything is stored or sent, so a name like "purple" throws
		// IllegalArgumentException and changes nothing. "red" and "Red" both map to RED, and the
		// chat echo shows the name as typed.
		places.put(Team.valueOf(team.toUpperCase()), value);
		p.sendMessage(plugin.getMessages().getMessage("PREFIX") + " §7" + team + " " + what + " §aset to §e" + value);
	}

	public void setEnderStoneTeam(Player p, String team) {
		set(p, nexuses, team, block(p), "nexus");
	}

	public void setBrewingStandTeam(Player p, String team) {
		set(p, brewingStands, team, block(p), "brewing stand");
	}

	public void setFurnaceTeam(Player p, String team) {
		set(p, furnaces, team, block(p), "furnace");
	}

	public void setEnderChestTeam(Player p, String team) {
		set(p, enderChests, team, block(p), "ender chest");
	}

	public void setEnderPearlTeam(Player p, String team) {
		set(p, spawns, team, position(p), "spawn");
	}

	// Adds the block under the editor to the diamond blocks
	public void addDiamond(Player p) {
		// The message counts the list after the add, so the first diamond reports "Diamond 1".
		// Calling block(p) again yields the same string, because the player has not moved within
		// the call.
		diamonds.add(block(p));
		p.sendMessage(plugin.getMessages().getMessage("PREFIX") + " §aDiamond " + diamonds.size() + " set to §e" + block(p));
	}

	public void setBoss1Spawn(Player p) {
		// Boss spawns keep the facing through position(), while boss chests below use the block
		// under the feet.
		boss1Spawn = position(p);
		p.sendMessage(plugin.getMessages().getMessage("PREFIX") + " §a" + boss1Name + " spawn set");
	}

	public void setBoss2Spawn(Player p) {
		boss2Spawn = position(p);
		p.sendMessage(plugin.getMessages().getMessage("PREFIX") + " §a" + boss2Name + " spawn set");
	}

	public void setBoss1Chest(Player p) {
		boss1Chest = block(p);
		p.sendMessage(plugin.getMessages().getMessage("PREFIX") + " §a" + boss1Name + " chest set");
	}

	public void setBoss2Chest(Player p) {
		boss2Chest = block(p);
		p.sendMessage(plugin.getMessages().getMessage("PREFIX") + " §a" + boss2Name + " chest set");
	}

	/**
	 * Place getters return null for anything never set, and getDiamonds returns the live list, so
	 * a caller's edits change this map.
	 */
	public String getName() { return name; }
	public String getRedSpawn() { return spawns.get(Team.RED); }
	public String getYellowSpawn() { return spawns.get(Team.YELLOW); }
	public String getGreenSpawn() { return spawns.get(Team.GREEN); }
	public String getBlueSpawn() { return spawns.get(Team.BLUE); }
	public String getRedNexus() { return nexuses.get(Team.RED); }
	public String getYellowNexus() { return nexuses.get(Team.YELLOW); }
	public String getGreenNexus() { return nexuses.get(Team.GREEN); }
	public String getBlueNexus() { return nexuses.get(Team.BLUE); }
	public String getRedFurnace() { return furnaces.get(Team.RED); }
	public String getYellowFurnace() { return furnaces.get(Team.YELLOW); }
	public String getGreenFurnace() { return furnaces.get(Team.GREEN); }
	public String getBlueFurnace() { return furnaces.get(Team.BLUE); }
	public String getRedBrewingStand() { return brewingStands.get(Team.RED); }
	public String getYellowBrewingStand() { return brewingStands.get(Team.YELLOW); }
	public String getGreenBrewingStand() { return brewingStands.get(Team.GREEN); }
	public String getBlueBrewingStand() { return brewingStands.get(Team.BLUE); }
	public String getRedEnderChest() { return enderChests.get(Team.RED); }
	public String getYellowEnderChest() { return enderChests.get(Team.YELLOW); }
	public String getGreenEnderChest() { return enderChests.get(Team.GREEN); }
	public String getBlueEnderChest() { return enderChests.get(Team.BLUE); }
	public List<String> getDiamonds() { return diamonds; }
	public String getBoss1Name() { return boss1Name; }
	public String getBoss1Spawn() { return boss1Spawn; }
	public String getBoss1Chest() { return boss1Chest; }
	public int getBoss1Hearts() { return BOSS_HEARTS; }
	public String getBoss2Name() { return boss2Name; }
	public String getBoss2Spawn() { return boss2Spawn; }
	public String getBoss2Chest() { return boss2Chest; }
	public int getBoss2Hearts() { return BOSS_HEARTS; }
}
