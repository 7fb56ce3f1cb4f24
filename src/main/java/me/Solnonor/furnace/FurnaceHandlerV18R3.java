/*
 * Gives each team one registered furnace block that opens a separate furnace inventory for every
 * player who uses it, built on the v1_8_R3 server classes. setLocation records each team's block.
 * onInteract opens the clicking player's own view on their team's block and refuses other teams'
 * blocks. getView makes each view once and stores it in views. A one-tick repeating task calls c()
 * on every stored view, and breaking any registered block is cancelled.
 */
package me.Solnonor.furnace;

import java.util.HashMap;

import me.Solnonor.Annihilation;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import net.minecraft.server.v1_8_R3.EntityHuman;
import net.minecraft.server.v1_8_R3.TileEntityFurnace;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public final class FurnaceHandlerV18R3
implements FurnaceHandler
, Listener {

	
	private HashMap<Team, Location> teamLocations = new HashMap<>();
	/**
	 * One view per player name, created by getView and kept for as long as this handler lives.
	 */
	private HashMap<String, FurnaceViewV18R3> views = new HashMap<>();
	private Annihilation plugin;
	
	public FurnaceHandlerV18R3 (final Annihilation plugin) {
		this.plugin = plugin;
		// Registration happens first so the interact and break handlers are active before any
		// location is set.
		this.plugin.getServer().getPluginManager().registerEvents(this, plugin);
		// Ticks every player's private furnace once per server tick
		Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
			public final void run () {
				// Each view has its own try, so one that throws skips none of the others.
				for(final FurnaceViewV18R3 furnaceView : views.values()){
					try {
						furnaceView.c();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}, 0L, 1L);
	}


	@Override
	public final void setLocation(final Team team,final Location loc) {
		this.teamLocations.put(team, loc);
	}
	
	@EventHandler
	private void onInteract(final PlayerInteractEvent e) {
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		final Block block;
		if ((block = e.getClickedBlock()).getType() != Material.FURNACE) {
			return;
		}
		final Location loc = block.getLocation();
		final Player player;
		final PlayerData playerData = PlayerData.get((player = e.getPlayer()));
		final Team team;
		// A player with no team, or whose team has no furnace set, gets the normal behaviour on
		// any furnace.
		if ((team = playerData.getTeam()) == null) {
			return;
		}
		if(!this.teamLocations.containsKey(team)){
			return;
		}
		// Matching needs the exact block location: world and integral x, y, z with zero yaw and
		// pitch, because that is what Block.getLocation returns.
		if(this.teamLocations.get(team)
				.equals(loc)) {
			// Cancelled first so the vanilla furnace screen does not open alongside the private
			// view.
			e.setCancelled(true);
			((CraftPlayer)player).getHandle().openContainer(this.getView(player));
			player.sendMessage(this.plugin.getMessages().getMessage("OPEN_FURNACE"));
			return;
		}
		if(this.teamLocations.containsValue(loc)){
	        player.sendMessage(this.plugin.getMessages().getMessage("NO_OPEN_FURNACE"));
	        e.setCancelled(true);
	    }
	}

	@EventHandler
	private void onBlockBreak(final BlockBreakEvent e) {
		// Any team's registered furnace is protected, whoever breaks it and whichever team they
		// are on.
		if (this.teamLocations.values().contains(e.getBlock()
				.getLocation())) {
			e.setCancelled(true);
		}
	}
	
	/**
	 * The first call for a name builds the view from the player's handle, and later calls return
	 * that same instance.
	 */
	private FurnaceViewV18R3 getView (Player player) {
		if (!this.views.containsKey(player.getName())) {
			this.views.put(player.getName(),
					new FurnaceViewV18R3(((CraftPlayer) player).getHandle()));
		}
		return this.views.get(player.getName());
	}

	final class FurnaceViewV18R3 extends TileEntityFurnace {
		private FurnaceHandlerV18R3 owner;

		public FurnaceViewV18R3(final EntityHuman entity) {
			this.world = entity.world;
		}

		// Always usable, as the furnace has no block in the world
		@Override
		public final boolean a(final EntityHuman entity) {
			return true;
		}
	}
}
