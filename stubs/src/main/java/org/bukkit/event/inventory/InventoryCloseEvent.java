package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

/** Stand-in for the Bukkit API class org.bukkit.event.inventory.InventoryCloseEvent: a player closes a view. */
public class InventoryCloseEvent extends InventoryEvent {

	public InventoryCloseEvent(InventoryView transaction) {
		super(transaction);
	}

	public final HumanEntity getPlayer() {
		return transaction.getPlayer();
	}
}
