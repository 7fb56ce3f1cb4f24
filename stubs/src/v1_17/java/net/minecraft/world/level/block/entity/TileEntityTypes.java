// Stand-in for the server-internal class net.minecraft.world.level.block.entity.TileEntityTypes (1.17 compile shape; the stand-in server does not run 1.17).
package net.minecraft.world.level.block.entity;

public class TileEntityTypes<T> {
	/** The furnace type. */
	public static final TileEntityTypes<?> a = new TileEntityTypes<>();
}
