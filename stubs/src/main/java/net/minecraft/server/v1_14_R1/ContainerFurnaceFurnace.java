// Stand-in for the server-internal class net.minecraft.server.v1_14_R1.ContainerFurnaceFurnace (compile shape only; the stand-in server does not run v1_14_R1).
package net.minecraft.server.v1_14_R1;

public class ContainerFurnaceFurnace extends Container {
	public ContainerFurnaceFurnace(int windowId, PlayerInventory playerInventory, TileEntityFurnace furnace,
			IContainerProperties properties) {
	}
}
