package org.bukkit.inventory;

/** Stand-in for the Bukkit API interface org.bukkit.inventory.CraftingInventory: a crafting grid with its result slot. */
public interface CraftingInventory extends Inventory {

	ItemStack getResult();

	ItemStack[] getMatrix();

	void setResult(ItemStack newResult);

	void setMatrix(ItemStack[] contents);

	Recipe getRecipe();
}
