// Stand-in for the server-internal class net.minecraft.world.level.block.entity.TileEntityFurnace (1.17 compile shape; the stand-in server does not run 1.17).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.world.ITileInventory;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.entity.player.PlayerInventory;
import net.minecraft.world.inventory.Container;
import net.minecraft.world.inventory.IContainerProperties;
import net.minecraft.world.item.crafting.Recipes;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.state.IBlockData;

public abstract class TileEntityFurnace implements ITileInventory {
	protected World n;
	protected IContainerProperties m;

	/**
	 * The body is empty, so type, position, state and recipes are all dropped. The server's class
	 * keeps them.
	 */
	protected TileEntityFurnace(TileEntityTypes<?> type, BlockPosition position, IBlockData state, Recipes<?> recipes) {
	}

	/** Ticks a furnace. */
	public static void a(World world, BlockPosition position, IBlockData state, TileEntityFurnace furnace) {
	}

	public abstract boolean a(EntityHuman human);

	protected abstract Container createContainer(int windowId, PlayerInventory playerInventory);

	protected abstract IChatBaseComponent getContainerName();
}
