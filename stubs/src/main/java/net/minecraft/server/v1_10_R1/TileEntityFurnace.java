// Stand-in for the server-internal class net.minecraft.server.v1_10_R1.TileEntityFurnace (compile shape only; the stand-in server does not run v1_10_R1).
package net.minecraft.server.v1_10_R1;

public abstract class TileEntityFurnace implements IInventory {
	protected World world;

	public void E_() {
	}

	public abstract boolean a(EntityHuman human);
}
