package me.Solnonor.furnace;

import java.util.HashMap;
import java.util.Iterator;

import me.Solnonor.Annihilation;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import net.minecraft.server.v1_11_R1.EntityHuman;
import net.minecraft.server.v1_11_R1.TileEntityFurnace;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Each team has one furnace location, and each player gets a private furnace inventory kept by
 * player name. Events and the tick task share the main thread, so plain HashMaps suffice.
 */
public final class FurnaceListener111R1 implements FurnaceHandler, Listener {
	
	/**
	 * Values must be block locations, because Location.equals also compares yaw and pitch.
	 */
	private HashMap<Team, Location> teamLocations = new HashMap<>();	// Team locations
	/**
	 * Filled on first open and kept, so a player who rejoins with the same name gets the same
	 * inventory back.
	 */
	private HashMap<String, FurnaceInventory111R1> furnaceInventories = new HashMap<>();	// Player inventories
	
	private Annihilation plugin;	// Needed for registering listeners and messages
	
	// Register the listeners and tick the player inventories
	public FurnaceListener111R1(Annihilation plugin) {
		
		this.plugin = plugin;
		
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		
		// Synchronous task with no delay and a period of 1 tick, so F_() is called on every stored
		// inventory each tick, even while it is closed.
		Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {

			@Override
			public final void run() {	// Update everyone's furnace inventory
				
				// Each inventory has its own try, so one that throws skips none of the others.
				Iterator<FurnaceInventory111R1> iterator = furnaceInventories.values().iterator();
				
				while(iterator.hasNext()) {	// For everyone with an inventory

					try {
						iterator.next().F_();
					} catch(Exception ex) {
						ex.printStackTrace();
					}
					
				}
				
			}
			
		}, 0L, 1);
		
	}
	
	// Player right clicks a block but it only opens if the clicked block is a furnace
	// and the furnace is located at their team's location
	@EventHandler
	private void onPlayerInteract(PlayerInteractEvent evt) {
		
		// Checked first because only RIGHT_CLICK_BLOCK guarantees getClickedBlock() is not null.
		if(evt.getAction() != Action.RIGHT_CLICK_BLOCK) {	// We only need right clicked blocks
			
			return;
			
		}
		
		Block block;
		
		if((block = evt.getClickedBlock()).getType() != Material.FURNACE) {	// Only want furnaces
			
			return;
			
		}
		
		Location location = block.getLocation();
		
		Player player;
		
		Team playerTeam = PlayerData.get(player = evt.getPlayer()).getTeam();
		
		// Returning here also skips the other-team check below, leaving the event untouched.
		if(playerTeam == null || !teamLocations.containsKey(playerTeam)) {	// Person doesn't have an assigned team, no furnace yet
			
			return;
			
		}
		
		if(teamLocations.get(playerTeam).equals(location)) {	// Furnace is located at the player's team location, let them open it
			
			// Cancelled so the real furnace's screen does not open and the private inventory is
			// shown instead.
			evt.setCancelled(true);
			
			((CraftPlayer) player).getHandle().openContainer(getPlayerInventory(player));
			
			player.sendMessage(plugin.getMessages().getMessage("OPEN_FURNACE"));
			
			return;
			
		}
		
		// A furnace that is no team's location falls through with the event untouched.
		if(teamLocations.containsValue(location)) {	// Furnace is located at a team besides player's, prevent them from opening it
			
			player.sendMessage(plugin.getMessages().getMessage("NO_OPEN_FURNACE"));
			
			evt.setCancelled(true);
			
		}
		
	}
	
	// Cancel the furnace from being broken if that team has one
	@EventHandler
	private void onBlockBreak(BlockBreakEvent evt) {
		
		// Protects every team location regardless of block type or breaker.
		if(teamLocations.values().contains(evt.getBlock().getLocation())) {	// Check if they are trying to break a team furnace.
			
			evt.setCancelled(true);	// Prevent the player from breaking teamLocations blocks
			
		}
		
	}
	
	// Assign a new location of a furnace for a team
	@Override
	public final void setLocation(Team team, Location location) {
		
		// Replaces any earlier location for this team, and the old block loses its protection at
		// once.
		teamLocations.put(team, location);
		
	}
	
	// Per-player furnace that is not bound to a block
	final class FurnaceInventory111R1 extends TileEntityFurnace {
		
		private FurnaceListener111R1 owner;
		
		public FurnaceInventory111R1(EntityHuman entityHuman) {
			
			// The world is fixed at creation and does not follow later world changes.
			world = entityHuman.world;	// Set the world of this inventory to the player's current world
			
		}
		
		public final boolean a(EntityHuman entityHuman) {	// Always usable by the player
			
			return true;
			
		}
		
	}
	
	// Get a player's furnace inventory
	private FurnaceInventory111R1 getPlayerInventory(Player player) {
		
		// Created lazily on first open, so only players who have opened their furnace are ticked.
		if(!furnaceInventories.containsKey(player.getName())) {	// Player doesn't have an inventory yet, create one for them
			
			furnaceInventories.put(player.getName(), new FurnaceInventory111R1(((CraftPlayer) player).getHandle()));
			
		}
		
		return furnaceInventories.get(player.getName());
		
	}
	
}
