// Stand-in for the server-internal class net.minecraft.server.v1_16_R2.TileEntityTypes (compile shape only; the stand-in server does not run v1_16_R2).
package net.minecraft.server.v1_16_R2;

public class TileEntityTypes<T> {
	public static final TileEntityTypes<TileEntityFurnaceFurnace> FURNACE = new TileEntityTypes<>();
}
