// Stand-in for the server-internal class net.minecraft.core.BlockPosition (1.17 compile shape; the stand-in server does not run 1.17).
package net.minecraft.core;

public class BlockPosition {
	public BlockPosition(double x, double y, double z) {
	}
}
