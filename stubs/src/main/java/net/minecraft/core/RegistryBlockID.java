// Stand-in for the server-internal class net.minecraft.core.RegistryBlockID (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.core;

import net.minecraft.world.level.block.state.IBlockData;

import org.bukkit.Material;

/** The ids of block states. A state's id here is the ordinal of its Bukkit material. */
public class RegistryBlockID {
	public int a(Object state) {
		return Material.valueOf(((IBlockData) state).name).ordinal();
	}
}
