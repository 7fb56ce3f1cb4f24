// Stand-in for the server-internal class net.minecraft.core.BlockPosition (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.core;

public class BlockPosition {
	private final int x;
	private final int y;
	private final int z;

	public BlockPosition(double x, double y, double z) {
		this.x = (int) Math.floor(x);
		this.y = (int) Math.floor(y);
		this.z = (int) Math.floor(z);
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
