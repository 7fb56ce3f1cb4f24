package org.bukkit.craftbukkit.v1_8_R3.block;

import standin.StandInBlock;
import standin.StandInWorld;

/** Stand-in server (not a real Minecraft server): the CraftBukkit block class of v1_8_R3. */
public class CraftBlock extends StandInBlock {

	public CraftBlock(StandInWorld world, int x, int y, int z) {
		super(world, x, y, z);
	}
}
