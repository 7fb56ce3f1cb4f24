package org.bukkit.inventory;

/** Stand-in for the Bukkit API interface org.bukkit.inventory.Recipe. */
public interface Recipe {

	ItemStack getResult();
}
