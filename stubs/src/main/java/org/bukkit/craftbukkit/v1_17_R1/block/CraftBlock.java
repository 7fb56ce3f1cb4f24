// Compile-only stand-in for the CraftBukkit class org.bukkit.craftbukkit.v1_17_R1.block.CraftBlock (the stand-in server does not run v1_17_R1).
package org.bukkit.craftbukkit.v1_17_R1.block;

import net.minecraft.world.level.block.state.IBlockData;

public abstract class CraftBlock {
	public abstract IBlockData getNMS();
}
