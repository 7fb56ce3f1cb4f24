// Stand-in for the server-internal class net.minecraft.server.v1_15_R1.TileEntityFurnace (compile shape only; the stand-in server does not run v1_15_R1).
package net.minecraft.server.v1_15_R1;

public abstract class TileEntityFurnace implements ITileInventory {
	protected World world;
	protected IContainerProperties b;

	protected TileEntityFurnace(TileEntityTypes<?> type, Recipes<? extends RecipeCooking> recipes) {
	}

	public void tick() {
	}

	public abstract boolean a(EntityHuman human);

	protected abstract Container createContainer(int windowId, PlayerInventory playerInventory);

	protected abstract IChatBaseComponent getContainerName();
}
