package me.Solnonor.brewing;

import java.util.HashMap;
import java.util.Iterator;

import me.Solnonor.Annihilation;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import net.minecraft.server.v1_9_R2.EntityHuman;
import net.minecraft.server.v1_9_R2.TileEntityBrewingStand;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftInventoryBrewer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Each team has one stand location, and each player gets a private brewing inventory kept by
 * player name. Events and the tick task both run on the main thread, which is why plain HashMaps
 * are enough here.
 */
public final class BrewingStandListener19R2 implements BrewingStandManager, Listener {
	
	/**
	 * Values must be block locations. Location.equals also compares yaw and pitch, and
	 * block.getLocation() gives whole coordinates with zero rotation.
	 */
	private HashMap<Team, Location> teamLocations = new HashMap<>();	// Team locations
	/**
	 * Filled on first open and kept, so a player who rejoins with the same name gets the same
	 * inventory back.
	 */
	private HashMap<String, BrewingStandInventory19R2> brewingInventories = new HashMap<>();	// Player inventories
	
	private Annihilation plugin;	// Needed for registering listeners and messages
	
	// Register the listeners and tick the player inventories
	public BrewingStandListener19R2(Annihilation plugin) {
		
		this.plugin = plugin;
		
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		
		// Synchronous task with no delay and a period of 1 tick, so c() is called on every stored
		// inventory each tick, even while nobody has it open.
		Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {

			@Override
			public final void run() {	// Update everyone's brewing inventory
				
				// Each inventory has its own try, so one that throws skips none of the others.
				Iterator<BrewingStandInventory19R2> iterator = brewingInventories.values().iterator();
				
				while(iterator.hasNext()) {	// For everyone with an inventory

					try {
						iterator.next().c();
					} catch(Exception ex) {
						ex.printStackTrace();
					}
					
				}
				
			}
			
		}, 0L, 1);
		
	}
	
	// Player right clicks a block but it only opens if the clicked block is a brewing stand
	// and the brewing stand is located at their team's location
	@EventHandler
	private void onPlayerInteract(PlayerInteractEvent evt) {
		
		// Checked first because only RIGHT_CLICK_BLOCK guarantees getClickedBlock() is not null.
		if(evt.getAction() != Action.RIGHT_CLICK_BLOCK) {	// We only need right clicked blocks
			
			return;
			
		}
		
		Block block;
		
		if((block = evt.getClickedBlock()).getType() != Material.BREWING_STAND) {	// Only want brewing stands
			
			return;
			
		}
		
		Location location = block.getLocation();
		
		Player player;
		
		Team playerTeam = PlayerData.get(player = evt.getPlayer()).getTeam();
		
		// Returning here also skips the other-team check below, so the event is left untouched for
		// these players.
		if(playerTeam == null || !teamLocations.containsKey(playerTeam)) {	// Person doesn't have an assigned team, no brewing stand yet
			
			return;
			
		}
		
		if(teamLocations.get(playerTeam).equals(location)) {	// Brewing stand is located at the player's team location, let them open it
			
			// Cancelled so the real block's own screen does not open and the player's private
			// inventory is shown instead.
			evt.setCancelled(true);
			
			((CraftPlayer) player).getHandle().openContainer(getPlayerInventory(player));
			
			player.sendMessage(plugin.getMessages().getMessage("OPEN_BREWING"));
			
			return;
			
		}
		
		// A stand that is no team's location falls through with the event untouched and behaves
		// normally.
		if(teamLocations.containsValue(location)) {	// Brewing stand is located at a team besides player's, prevent them from opening it
			
			player.sendMessage(plugin.getMessages().getMessage("NO_OPEN_BREWING"));
			
			evt.setCancelled(true);
			
		}
		
	}
	
	// Cancel the brewing stand from being broken if that team has one
	@EventHandler
	private void onBlockBreak(BlockBreakEvent evt) {
		
		// Protects every team location regardless of block type or who is breaking it.
		if(teamLocations.values().contains(evt.getBlock().getLocation())) {	// Check if they are trying to break a brewing stand.
			
			evt.setCancelled(true);	// Prevent the player from breaking teamLocations blocks
			
		}
		
	}
	
	// Assign a new location of a brewing stand for a team
	@Override
	public final void setTeamLocation(Team team, Location location) {
		
		// Replaces any earlier location for this team, and the old block loses its protection at
		// once. Pass a block location, as noted at teamLocations.
		teamLocations.put(team, location);
		
	}
	
	// Per-player brewing stand that is not bound to a block
	final class BrewingStandInventory19R2 extends TileEntityBrewingStand {
		
		private BrewingStandListener19R2 owner;
		
		public BrewingStandInventory19R2(EntityHuman entityHuman) {
			
			// The world is taken once at creation and is not updated if the player later changes
			// worlds.
			world = entityHuman.world;	// Set the world of this inventory to the player's current world
			
		}
		
		public final boolean a(EntityHuman entityHuman) {	// Always usable by the player
			
			return true;
			
		}
		
		public final InventoryHolder getOwner() {
			
			// Holder that gives Bukkit a brewer inventory backed by this stand
			return new InventoryHolder() {
				
				@Override
				public final Inventory getInventory() {	// Method to return custom Bukkit inventory
					
					// Each call wraps this same stand in a new Bukkit view, so all views share one
					// set of contents.
					return new CraftInventoryBrewer(BrewingStandInventory19R2.this);
					
				}
				
			};
			
		}
		
	}
	
	// Get a player's brewing inventory
	private BrewingStandInventory19R2 getPlayerInventory(Player player) {
		
		// Created lazily on first open, so only players who have opened their team's stand are
		// ticked.
		if(!brewingInventories.containsKey(player.getName())) {	// Player doesn't have an inventory yet, create one for them
			
			brewingInventories.put(player.getName(), new BrewingStandInventory19R2(((CraftPlayer) player).getHandle()));
			
		}
		
		return brewingInventories.get(player.getName());
		
	}
	
}
