// Stand-in for the server-internal class net.minecraft.world.level.block.entity.TileEntityTypes (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.world.level.block.entity;

public class TileEntityTypes<T> {
	/** The furnace type. */
	public static final TileEntityTypes<?> a = new TileEntityTypes<>();
}
