// Stand-in for the server-internal class net.minecraft.world.level.block.entity.TileEntityBrewingStand (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.ITileInventory;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.state.IBlockData;

/** Ticking only counts the ticks: the stand-in server simulates no smelting or brewing. */
public abstract class TileEntityBrewingStand implements ITileInventory {
	public int ticks;
	protected World n;

	protected TileEntityBrewingStand(BlockPosition position, IBlockData state) {
	}

	/** Ticks a block entity of this kind. */
	public static void a(World world, BlockPosition position, IBlockData state, TileEntityBrewingStand stand) {
		stand.ticks++;
	}

	public abstract boolean a(EntityHuman human);
}
