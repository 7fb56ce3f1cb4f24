// Stand-in for the server-internal class net.minecraft.server.v1_7_R2.TileEntityBrewingStand (compile shape only; the stand-in server does not run v1_7_R2).
package net.minecraft.server.v1_7_R2;

public abstract class TileEntityBrewingStand {
	protected World world;
	public int x, y, z;

	public void h() {
	}

	public abstract boolean a(EntityHuman human);
}
