// Stand-in for the server-internal class net.minecraft.server.v1_13_R1.TileEntityFurnace (compile shape only; the stand-in server does not run v1_13_R1).
package net.minecraft.server.v1_13_R1;

public abstract class TileEntityFurnace implements IInventory {
	protected World world;

	public void Y_() {
	}

	public abstract boolean a(EntityHuman human);
}
