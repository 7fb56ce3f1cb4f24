// Stand-in for the CraftBukkit class org.bukkit.craftbukkit.v1_7_R3.inventory.CraftInventoryBrewer.
package org.bukkit.craftbukkit.v1_7_R3.inventory;

import net.minecraft.server.v1_7_R3.TileEntityBrewingStand;

import standin.StandInBrewerInventory;

/**
 * Extends StandInBrewerInventory, unlike CraftBukkit's CraftInventory subclass.
 */
public class CraftInventoryBrewer extends StandInBrewerInventory {
	public CraftInventoryBrewer(TileEntityBrewingStand inventory) {
		super(inventory);
	}
}
