package org.bukkit.inventory;

import org.bukkit.entity.Entity;

/** Stand-in for the Bukkit API interface org.bukkit.inventory.EntityEquipment: what a mob holds and wears. */
public interface EntityEquipment {

	@Deprecated
	ItemStack getItemInHand();

	@Deprecated
	void setItemInHand(ItemStack stack);

	ItemStack getHelmet();

	void setHelmet(ItemStack helmet);

	ItemStack getChestplate();

	void setChestplate(ItemStack chestplate);

	ItemStack getLeggings();

	void setLeggings(ItemStack leggings);

	ItemStack getBoots();

	void setBoots(ItemStack boots);

	ItemStack[] getArmorContents();

	void setArmorContents(ItemStack[] items);

	void clear();

	Entity getHolder();
}
