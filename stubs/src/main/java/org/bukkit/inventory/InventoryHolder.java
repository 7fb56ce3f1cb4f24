package org.bukkit.inventory;

/** Stand-in for the Bukkit API interface org.bukkit.inventory.InventoryHolder. */
public interface InventoryHolder {

	Inventory getInventory();
}
