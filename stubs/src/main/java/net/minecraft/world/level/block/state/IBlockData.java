// Stand-in for the server-internal class net.minecraft.world.level.block.state.IBlockData (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.world.level.block.state;

/** A block state; here only its material name. */
public class IBlockData {
	public final String name;

	public IBlockData(String materialName) {
		name = materialName;
	}
}
