// Stand-in for the server-internal class net.minecraft.server.v1_16_R2.ContainerFurnaceFurnace (compile shape only; the stand-in server does not run v1_16_R2).
package net.minecraft.server.v1_16_R2;

public class ContainerFurnaceFurnace extends Container {
	public ContainerFurnaceFurnace(int windowId, PlayerInventory playerInventory, TileEntityFurnace furnace,
			IContainerProperties properties) {
	}
}
