// Stand-in for the server-internal class net.minecraft.server.v1_6_R3.TileEntityBrewingStand (compile shape only; the stand-in server does not run v1_6_R3).
package net.minecraft.server.v1_6_R3;

public abstract class TileEntityBrewingStand {
	protected World world;
	public int x, y, z;

	public void h() {
	}

	public abstract boolean a(EntityHuman human);
}
