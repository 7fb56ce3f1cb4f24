package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API interface org.bukkit.entity.Item: a dropped item stack. */
public interface Item extends Entity {

	ItemStack getItemStack();

	void setItemStack(ItemStack stack);

	int getPickupDelay();

	void setPickupDelay(int delay);
}
