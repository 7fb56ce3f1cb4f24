package org.bukkit.craftbukkit.v1_18_R2.block;

import net.minecraft.world.level.block.state.IBlockData;

import standin.StandInBlock;
import standin.StandInWorld;

/** Stand-in server (not a real Minecraft server): the CraftBukkit block class of v1_18_R2. */
public class CraftBlock extends StandInBlock {

	public CraftBlock(StandInWorld world, int x, int y, int z) {
		super(world, x, y, z);
	}

	public IBlockData getNMS() {
		return new IBlockData(getType().name());
	}
}
