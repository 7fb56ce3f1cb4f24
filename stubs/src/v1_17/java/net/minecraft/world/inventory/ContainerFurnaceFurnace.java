// Stand-in for the server-internal class net.minecraft.world.inventory.ContainerFurnaceFurnace (1.17 compile shape; the stand-in server does not run 1.17).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.PlayerInventory;
import net.minecraft.world.level.block.entity.TileEntityFurnace;

public class ContainerFurnaceFurnace extends Container {
	public ContainerFurnaceFurnace(int windowId, PlayerInventory playerInventory, TileEntityFurnace furnace,
			IContainerProperties properties) {
	}
}
