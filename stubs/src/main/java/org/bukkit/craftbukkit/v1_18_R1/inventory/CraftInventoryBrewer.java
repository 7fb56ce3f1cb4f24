// Stand-in for the CraftBukkit class org.bukkit.craftbukkit.v1_18_R1.inventory.CraftInventoryBrewer.
package org.bukkit.craftbukkit.v1_18_R1.inventory;

import net.minecraft.world.level.block.entity.TileEntityBrewingStand;

import standin.StandInBrewerInventory;

/**
 * Extends StandInBrewerInventory, unlike CraftBukkit's CraftInventory subclass.
 */
public class CraftInventoryBrewer extends StandInBrewerInventory {
	public CraftInventoryBrewer(TileEntityBrewingStand inventory) {
		super(inventory);
	}
}
