// Stand-in for the CraftBukkit class org.bukkit.craftbukkit.v1_9_R2.inventory.CraftInventoryBrewer.
package org.bukkit.craftbukkit.v1_9_R2.inventory;

import net.minecraft.server.v1_9_R2.IInventory;

import standin.StandInBrewerInventory;

public class CraftInventoryBrewer extends StandInBrewerInventory {
	public CraftInventoryBrewer(IInventory inventory) {
		super(inventory);
	}
}
