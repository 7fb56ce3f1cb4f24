package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** Stand-in for the Bukkit API interface org.bukkit.inventory.PlayerInventory. */
public interface PlayerInventory extends Inventory {

	ItemStack[] getArmorContents();

	void setArmorContents(ItemStack[] items);

	ItemStack getHelmet();

	ItemStack getChestplate();

	ItemStack getLeggings();

	ItemStack getBoots();

	void setHelmet(ItemStack helmet);

	void setChestplate(ItemStack chestplate);

	void setLeggings(ItemStack leggings);

	void setBoots(ItemStack boots);

	@Deprecated
	ItemStack getItemInHand();

	@Deprecated
	void setItemInHand(ItemStack stack);

	int getHeldItemSlot();

	void setHeldItemSlot(int slot);

	@Override
	HumanEntity getHolder();
}
