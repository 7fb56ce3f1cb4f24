package org.bukkit.event.inventory;

import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API class org.bukkit.event.inventory.InventoryClickEvent: a click in an open view. */
public class InventoryClickEvent extends InventoryInteractEvent {

	/**
	 * Unlike Bukkit, no hotbar key is held, and getHotbarButton and getCursor are absent.
	 */
	private final ClickType click;
	private final InventoryAction action;
	private final SlotType slot_type;
	private final int whichSlot;
	private final int rawSlot;
	private ItemStack current;

	/** @param rawSlot the slot in the whole view: top inventory first, then the bottom one */
	public InventoryClickEvent(InventoryView view, SlotType type, int rawSlot, ClickType click, InventoryAction action) {
		super(view);
		this.slot_type = type;
		this.rawSlot = rawSlot;
		this.whichSlot = view.convertSlot(rawSlot);
		this.click = click;
		this.action = action;
	}

	public SlotType getSlotType() {
		return slot_type;
	}

	public ItemStack getCurrentItem() {
		if (slot_type == SlotType.OUTSIDE) {
			return current;
		}
		return getView().getItem(rawSlot);
	}

	public void setCurrentItem(ItemStack stack) {
		if (slot_type == SlotType.OUTSIDE) {
			current = stack;
		} else {
			getView().setItem(rawSlot, stack);
		}
	}

	public Inventory getClickedInventory() {
		return getView().getInventory(rawSlot);
	}

	public int getSlot() {
		return whichSlot;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public ClickType getClick() {
		return click;
	}

	public InventoryAction getAction() {
		return action;
	}

	public boolean isLeftClick() {
		return click.isLeftClick();
	}

	public boolean isRightClick() {
		return click.isRightClick();
	}

	public boolean isShiftClick() {
		return click.isShiftClick();
	}
}
