// Stand-in for the server-internal class net.minecraft.server.v1_7_R2.EntityPlayer (compile shape only; the stand-in server does not run v1_7_R2).
package net.minecraft.server.v1_7_R2;

public abstract class EntityPlayer extends EntityHuman {
	public abstract void openFurnace(TileEntityFurnace furnace);

	public abstract void openBrewingStand(TileEntityBrewingStand brewingStand);
}
