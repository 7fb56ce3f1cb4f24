/*
 * Guards the furnace block registered for each team and hands every team member a private furnace
 * in its place. A right-click on your own team's location cancels the event and opens a furnace
 * object stored under your player name, which is created on first use. A click on another team's
 * location is cancelled with a refusal message. Breaking any registered location is cancelled. The
 * constructor registers the listener and starts a repeating task that ticks every stored furnace,
 * so smelting continues while windows are closed.
 */
package me.Solnonor.furnace;

import java.util.HashMap;

import me.Solnonor.Annihilation;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import net.minecraft.server.v1_16_R3.ChatMessage;
import net.minecraft.server.v1_16_R3.Container;
import net.minecraft.server.v1_16_R3.ContainerFurnaceFurnace;
import net.minecraft.server.v1_16_R3.EntityHuman;
import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.FurnaceRecipe;
import net.minecraft.server.v1_16_R3.IChatBaseComponent;
import net.minecraft.server.v1_16_R3.PlayerInventory;
import net.minecraft.server.v1_16_R3.RecipeCooking;
import net.minecraft.server.v1_16_R3.Recipes;
import net.minecraft.server.v1_16_R3.TileEntityFurnace;
import net.minecraft.server.v1_16_R3.TileEntityFurnaceFurnace;
import net.minecraft.server.v1_16_R3.TileEntityTypes;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public final class FurnaceLockListenerV1_16 implements
		FurnaceHandler, Listener {
	/**
	 * Holds one location per team, and setLocation overwrites any earlier one. Matching uses
	 * Location.equals, which also compares world, yaw and pitch. A stored (10, 64, -3) with zero
	 * yaw and pitch matches a click on that block, but (10.5, 64, -3) never does.
	 */
	private HashMap<Team, Location> locations;
	/**
	 * Keyed by player name, so the same name always gets the same furnace and its contents back.
	 */
	private HashMap<String, PlayerFurnaceV1_16> playerFurnaces;
	private Annihilation plugin;

	public FurnaceLockListenerV1_16(Annihilation plugin) {
		locations = new HashMap<>();
		playerFurnaces = new HashMap<>();
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		// Ticks every player's private furnace once per server tick
		Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
			@Override
			public final void run() {
				// Each furnace has its own try, so one that fails skips none of the others.
				for (PlayerFurnaceV1_16 furnace : playerFurnaces.values()) {
					try {
						furnace.tick();
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			}
		}, 0L, 1L);
	}

	@Override
	public final void setLocation(Team team, Location location) {
		locations.put(team, location);
	}

	@EventHandler
	private void onPlayerInteract(PlayerInteractEvent event) {
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		Block clicked;
		if ((clicked = event.getClickedBlock()).getType() != Material.FURNACE)
			return;
		Location location = clicked.getLocation();
		Player player = event.getPlayer();
		Team team;
		// With no team, or a team with no registered furnace, the click goes ahead untouched.
		if ((team = PlayerData.get(player).getTeam()) == null
				|| !locations.containsKey(team)) {

		} else if (locations.get(team).equals(location)) {
			event.setCancelled(true);
			EntityPlayer handle = ((CraftPlayer) player).getHandle();
			// Created only on the first open, so items left inside are still there on the next
			// click.
			if (!playerFurnaces.containsKey(player.getName()))
				playerFurnaces
						.put(player.getName(), new PlayerFurnaceV1_16(TileEntityTypes.FURNACE,
											Recipes.SMELTING,
										((CraftPlayer) player).getHandle()));
			handle.openContainer(playerFurnaces.get(player.getName()));
			player.sendMessage(plugin.getMessages().getMessage("OPEN_FURNACE"));
			return;
		} else if (locations.containsValue(location)) {
			// Reached only by a player whose team has a location that differs from this registered
			// block, which means another team's furnace.
			player.sendMessage(plugin.getMessages().getMessage("NO_OPEN_FURNACE"));
			event.setCancelled(true);
			return;
		}
	}

	@EventHandler
	private void onBlockBreak(BlockBreakEvent event) {
		// Applies to every player, including members of the owning team.
		if (locations.values().contains(event.getBlock().getLocation()))
			event.setCancelled(true);
	}

	private PlayerFurnaceV1_16 getPlayerFurnace(Player player) {
		if (!playerFurnaces.containsKey(player.getName()))
			playerFurnaces.put(player.getName(),
					new PlayerFurnaceV1_16(TileEntityTypes.FURNACE, Recipes.SMELTING,
										((CraftPlayer) player).getHandle()));
		return playerFurnaces.get(player.getName());
	}

	/**
	 * Its world is copied from the player who first opened it, and only the listener's task ticks
	 * it.
	 */
	final class PlayerFurnaceV1_16 extends TileEntityFurnace {
		private FurnaceLockListenerV1_16 owner;

		private PlayerFurnaceV1_16(TileEntityTypes<?> tileEntityType, Recipes<? extends RecipeCooking> recipeType) {
			super(tileEntityType, recipeType);
		}

		public PlayerFurnaceV1_16(TileEntityTypes<TileEntityFurnaceFurnace> tileEntityType, Recipes<FurnaceRecipe> recipeType,
				EntityPlayer player) {
			super(tileEntityType,recipeType);
			world = player.world;
		}

		/**
		 * Returns true for any human without looking at the argument.
		 */
		public final boolean a(EntityHuman human) {
			return true;
		}

		@Override
		protected final Container createContainer(
				int windowId, PlayerInventory playerInventory) {
			return new ContainerFurnaceFurnace(windowId,
					playerInventory, this, b);
		}

		@Override
		protected final IChatBaseComponent getContainerName() {
			return new ChatMessage("container.furnace");
		}
	}
}
