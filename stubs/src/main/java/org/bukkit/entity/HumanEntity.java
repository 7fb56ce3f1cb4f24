/*
 * Unlike Bukkit's HumanEntity, this does not extend AnimalTamer, so a player is not one here.
 */
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for the Bukkit API interface org.bukkit.entity.HumanEntity. */
public interface HumanEntity extends LivingEntity, InventoryHolder {

	@Override
	String getName();

	@Override
	PlayerInventory getInventory();

	Inventory getEnderChest();

	InventoryView getOpenInventory();

	InventoryView openInventory(Inventory inventory);

	void closeInventory();

	@Deprecated
	ItemStack getItemInHand();

	@Deprecated
	void setItemInHand(ItemStack item);

	ItemStack getItemOnCursor();

	void setItemOnCursor(ItemStack item);

	GameMode getGameMode();

	void setGameMode(GameMode mode);

	int getFoodLevel();

	void setFoodLevel(int value);

	float getSaturation();

	void setSaturation(float value);

	float getExhaustion();

	void setExhaustion(float value);
}
