package org.bukkit.event.inventory;

/** Stand-in for the Bukkit API enum org.bukkit.event.inventory.InventoryAction. */
public enum InventoryAction {
	NOTHING,
	PICKUP_ALL,
	PLACE_ALL,
	SWAP_WITH_CURSOR,
	MOVE_TO_OTHER_INVENTORY,
	DROP_ALL_SLOT,
	UNKNOWN
}
