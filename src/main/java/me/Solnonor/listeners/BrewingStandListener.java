/*
 * Keeps the fuel slot of brewing stands filled with two blaze powder while they are open, on
 * servers newer than 1.8. Opening a brewer inventory sets that slot at once and again a tick or
 * two later. Closing empties the slot, and clicks on it are cancelled so the powder cannot be
 * taken.
 */
package me.Solnonor.listeners;

import me.Solnonor.Annihilation;
import me.Solnonor.compat.ServerVersion;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.ItemStack;

public final class BrewingStandListener implements Listener {
	private Annihilation plugin;
	private ItemStack blazePowder = null;
	private long delay;

	public BrewingStandListener(Annihilation pl) {
		plugin = pl;
		blazePowder = new ItemStack(Material.BLAZE_POWDER);
		blazePowder.setAmount(2);
		// Newer servers wait two ticks before the second fill, and older ones wait one.
		delay = ServerVersion.isAfterV1_13 ? 2L : 1L;
	}

	@EventHandler
	private void onInventoryOpen(final InventoryOpenEvent e) {
		if (!ServerVersion.isAfterV1_8) {
			return;
		}
		if (!(e.getInventory() instanceof BrewerInventory)) {
			return;
		}
		// Fill the fuel slot with blaze powder, and again shortly after opening
		e.getInventory().setItem(4, blazePowder);
		Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
			@Override
			public final void run() {
				// Once the delay passes, the repeat fill overwrites whatever the slot holds.
				e.getInventory().setItem(4, blazePowder);
			}
		}, delay);
	}

	@EventHandler
	private static void onInventoryClose(InventoryCloseEvent e) {
		if (!ServerVersion.isAfterV1_8) {
			return;
		}
		if (!(e.getInventory() instanceof BrewerInventory)) {
			return;
		}
		// Clearing the slot on close stops the supplied powder from staying in the stand.
		e.getInventory().setItem(4, null);
	}

	@EventHandler
	private static void onInventoryClick(InventoryClickEvent e) {
		if (!ServerVersion.isAfterV1_8) {
			return;
		}
		if (!(e.getInventory() instanceof BrewerInventory)) {
			return;
		}
		if (e.getClickedInventory() == null) {
			return;
		}
		// A size of 5 picks out the brewer's own inventory, so clicks at index 4 of the player's
		// inventory are not affected.
		if (e.getClickedInventory().getSize() == 5 && e.getSlot() == 4) {
			e.setCancelled(true);
		}
	}
}
