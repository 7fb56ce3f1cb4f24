// Stand-in for the server-internal class net.minecraft.world.level.block.entity.TileEntityBrewingStand (1.17 compile shape; the stand-in server does not run 1.17).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.ITileInventory;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.state.IBlockData;

public abstract class TileEntityBrewingStand implements ITileInventory {
	protected World n;

	protected TileEntityBrewingStand(BlockPosition position, IBlockData state) {
	}

	/** Ticks a brewing stand. */
	public static void a(World world, BlockPosition position, IBlockData state, TileEntityBrewingStand stand) {
	}

	public abstract boolean a(EntityHuman human);
}
