/*
 * Gives each team one designated ender chest whose contents are private to each player.
 * setEnderChest stores a team's chest location. A team member who right-clicks an ender chest gets
 * their own 18-slot inventory if it is the team's chest, or a refusal message if not. Registered
 * chests cannot be broken. Each inventory is created on first use and kept by player name for as
 * long as this listener exists.
 */
package me.Solnonor.listeners;

import java.util.HashMap;

import me.Solnonor.Annihilation;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;

public final class EnderChestListener implements Listener {
	private Annihilation plugin;

	public EnderChestListener(Annihilation pl) {
		plugin = pl;
	}

	/**
	 * Holds one location per team, and registering again replaces the earlier one.
	 */
	private HashMap<Team, Location> enderChestLocations = new HashMap<>();
	private HashMap<String, Inventory> enderInventories = new HashMap<>();

	@EventHandler
	private void onPlayerInteract(PlayerInteractEvent event) {
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		if (event.getClickedBlock().getType() != Material.ENDER_CHEST) {
			return;
		}
		Block clicked = event.getClickedBlock();
		Player player;
		Team team;
		// Players with no team, or whose team has no registered chest, fall through to normal
		// ender chest behaviour.
		if ((team = PlayerData.get(player = event.getPlayer()).getTeam()) == Team.NONE || !this.enderChestLocations.containsKey(team)) {
			return;
		}
		// The event is cancelled before the location check, so neither outcome opens the normal
		// ender chest.
		event.setCancelled(true);
		if (this.enderChestLocations.get(team).equals(clicked.getLocation())) {
			this.openEnderChest(player);
			player.sendMessage(plugin.getMessages().getMessage("OPEN_ENDER"));
			return;
		}
		player.sendMessage(plugin.getMessages().getMessage("NO_OPEN_ENDER"));
	}

	public final void setEnderChest(Team team, Location loc) {
		enderChestLocations.put(team, loc);
	}

	private void openEnderChest(Player player) {
		String name = player.getName();
		// Keyed by name, so the same contents come back on every later opening by a player of that
		// name.
		if (!enderInventories.containsKey(name)) {
			enderInventories.put(name, Bukkit.createInventory(null, 18, "\u00a70Ender Chest"));
		}
		player.openInventory(enderInventories.get(name));
	}

	@EventHandler
	private void onBlockBreak(BlockBreakEvent event) {
		if (enderChestLocations.values().contains(event.getBlock().getLocation())) {
			event.setCancelled(true);
		}
	}
}
