package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/**
 * Stand-in for the Bukkit API abstract class org.bukkit.inventory.InventoryView: what a player sees,
 * a top inventory over their own. Raw slots count the top inventory first, then the bottom one.
 */
public abstract class InventoryView {

	public static final int OUTSIDE = -999;

	public abstract Inventory getTopInventory();

	public abstract Inventory getBottomInventory();

	public abstract HumanEntity getPlayer();

	public abstract InventoryType getType();

	public abstract String getTitle();

	public void setItem(int slot, ItemStack item) {
		Inventory inventory = getInventory(slot);
		if (inventory != null) {
			inventory.setItem(convertSlot(slot), item);
		}
	}

	public ItemStack getItem(int slot) {
		Inventory inventory = getInventory(slot);
		return inventory == null ? null : inventory.getItem(convertSlot(slot));
	}

	/** The inventory a raw slot lies in, or null for OUTSIDE. */
	public final Inventory getInventory(int rawSlot) {
		if (rawSlot == OUTSIDE || rawSlot == -1 || rawSlot >= countSlots()) {
			return null;
		}
		return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
	}

	/** The slot index within its own inventory of a raw slot of this view. */
	public final int convertSlot(int rawSlot) {
		int numInTop = getTopInventory().getSize();
		if (rawSlot < numInTop) {
			return rawSlot;
		}
		int slot = rawSlot - numInTop;
		if (getType() == InventoryType.CRAFTING) {
			if (slot < 4) {
				return 39 - slot;
			} else if (slot > 39) {
				return slot;
			} else {
				slot -= 4;
			}
		}
		if (slot >= 27) {
			slot -= 27;
		} else {
			slot += 9;
		}
		return slot;
	}

	public final int countSlots() {
		return getTopInventory().getSize() + getBottomInventory().getSize();
	}

	public final void close() {
		getPlayer().closeInventory();
	}
}
