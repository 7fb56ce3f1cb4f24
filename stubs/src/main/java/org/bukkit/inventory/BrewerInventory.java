package org.bukkit.inventory;

/** Stand-in for the Bukkit API interface org.bukkit.inventory.BrewerInventory. */
public interface BrewerInventory extends Inventory {

	ItemStack getIngredient();

	void setIngredient(ItemStack ingredient);

	ItemStack getFuel();

	void setFuel(ItemStack fuel);
}
