// Stand-in for the CraftBukkit class org.bukkit.craftbukkit.v1_6_R2.inventory.CraftInventoryBrewer.
package org.bukkit.craftbukkit.v1_6_R2.inventory;

import net.minecraft.server.v1_6_R2.TileEntityBrewingStand;

import standin.StandInBrewerInventory;

/**
 * Extends StandInBrewerInventory, unlike CraftBukkit's CraftInventory subclass.
 */
public class CraftInventoryBrewer extends StandInBrewerInventory {
	public CraftInventoryBrewer(TileEntityBrewingStand inventory) {
		super(inventory);
	}
}
