/*
 * Guards the furnace block registered for each team and replaces it, for that team's members, with
 * a furnace object kept per player name. A right-click on your own team's location cancels the
 * event, creates your furnace on first use from the clicked block's position, block state and your
 * world, and opens it through NmsReflection.openContainer. A click on another team's location is
 * refused with a message and cancelled, and breaking any registered location is cancelled. The
 * constructor registers the listener and starts a task that ticks each furnace with its stored
 * world, position and state.
 */
package me.Solnonor.furnace;

import java.util.HashMap;

import me.Solnonor.Annihilation;
import me.Solnonor.compat.NmsReflection;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import net.minecraft.core.BlockPosition;
import net.minecraft.network.chat.ChatMessage;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.entity.player.PlayerInventory;
import net.minecraft.world.inventory.Container;
import net.minecraft.world.inventory.ContainerFurnaceFurnace;
import net.minecraft.world.item.crafting.Recipes;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.entity.TileEntityFurnace;
import net.minecraft.world.level.block.entity.TileEntityTypes;
import net.minecraft.world.level.block.state.IBlockData;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_17_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public final class FurnaceLockListenerV1_17 implements
		FurnaceHandler, Listener {
	/**
	 * One location per team, and a later setLocation replaces it. Location.equals also compares
	 * world, yaw and pitch, so only a whole-number location with zero yaw and pitch matches a
	 * clicked block, e.g. (10, 64, -3) but not (10.5, 64, -3).
	 */
	private HashMap<Team, Location> locations;
	/**
	 * Keyed by player name, and each entry lives on between clicks.
	 */
	private HashMap<String, PlayerFurnaceV1_17> playerFurnaces;
	private Annihilation plugin;

	public FurnaceLockListenerV1_17(Annihilation plugin) {
		locations = new HashMap<>();
		playerFurnaces = new HashMap<>();
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		// Ticks every player's private furnace once per server tick
		Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
			@Override
			public final void run() {
				// Each furnace has its own try, so one that fails skips none of the others.
				for (PlayerFurnaceV1_17 furnace : playerFurnaces.values()) {
					try {
						// Each furnace is advanced with the world, position and block state stored
						// when it was created.
						TileEntityFurnace.a(furnace.world, furnace.position, furnace.state, furnace);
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
		// A player with no team, or whose team has no registered location, gets the normal furnace
		// behaviour.
		if ((team = PlayerData.get(player).getTeam()) == null
				|| !locations.containsKey(team)) {

		} else if (locations.get(team).equals(location)) {
			event.setCancelled(true);
			// The block position and state are captured only here, so if the team's location is
			// later moved, this player's furnace keeps ticking with the old values.
			if (!playerFurnaces.containsKey(player.getName()))
				playerFurnaces
						.put(player.getName(),
								new PlayerFurnaceV1_17(new BlockPosition(location.getX(),
											location.getY(),
											location.getZ()),
										((CraftBlock) clicked).getNMS(),
										((CraftPlayer) player).getHandle()));
			NmsReflection.openContainer(player, playerFurnaces.get(player.getName()));
			player.sendMessage(plugin.getMessages().getMessage("OPEN_FURNACE"));
			return;
		} else if (locations.containsValue(location)) {
			// Runs only when the player's team has a location and this block is another registered
			// one.
			player.sendMessage(plugin.getMessages().getMessage("NO_OPEN_FURNACE"));
			event.setCancelled(true);
			return;
		}
	}

	@EventHandler
	private void onBlockBreak(BlockBreakEvent event) {
		// Blocks every player, the owning team included.
		if (locations.values().contains(event.getBlock().getLocation()))
			event.setCancelled(true);
	}

	/**
	 * Does the same lazy creation as the interact handler and then returns the stored furnace.
	 */
	private PlayerFurnaceV1_17 getPlayerFurnace(Player player, Block block) {
		Location location = block.getLocation();
		if (!playerFurnaces.containsKey(player.getName()))
			playerFurnaces.put(player.getName(),
					new PlayerFurnaceV1_17(new BlockPosition(location.getX(),
											location.getY(),
											location.getZ()),
										((CraftBlock) block).getNMS(),
										((CraftPlayer) player).getHandle()));
		return playerFurnaces.get(player.getName());
	}

	/**
	 * A furnace object reached only through playerFurnaces and the tick task.
	 */
	final class PlayerFurnaceV1_17 extends TileEntityFurnace {
		/**
		 * These three are set once in the constructor and read on every tick, so they stay fixed
		 * at the block first opened.
		 */
		protected World world;
		protected BlockPosition position;
		protected IBlockData state;
		private FurnaceLockListenerV1_17 owner;

		public PlayerFurnaceV1_17(BlockPosition position, IBlockData state, EntityPlayer player) {
			super(TileEntityTypes.a, position, state, Recipes.b);
			this.position = position;
			this.state = state;
			// The world comes from the player at creation time, not from the clicked block.
			world = player.t;
			this.n = player.t;
		}

		/**
		 * Returns true for any human without checking the argument.
		 */
		public final boolean a(EntityHuman human) {
			return true;
		}

		@Override
		protected final Container createContainer(
				int windowId, PlayerInventory playerInventory) {
			// The window is bound to this object, so each player sees only their own furnace
			// contents.
			return new ContainerFurnaceFurnace(windowId,
					playerInventory, this, m);
		}

		@Override
		protected final IChatBaseComponent getContainerName() {
			return new ChatMessage("container.furnace");
		}

		private static Container emptyContainer() {
			return null;
		}

		private static IChatBaseComponent emptyContainerName() {
			return null;
		}
	}
}
