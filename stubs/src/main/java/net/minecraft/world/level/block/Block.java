// Stand-in for the server-internal class net.minecraft.world.level.block.Block (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.world.level.block;

import net.minecraft.core.RegistryBlockID;

public class Block {
	/** The block state ids. */
	public static final RegistryBlockID o = new RegistryBlockID();
}
