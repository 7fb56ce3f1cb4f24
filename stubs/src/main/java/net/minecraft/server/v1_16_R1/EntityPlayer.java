// Stand-in for the server-internal class net.minecraft.server.v1_16_R1.EntityPlayer (compile shape only; the stand-in server does not run v1_16_R1).
package net.minecraft.server.v1_16_R1;

public abstract class EntityPlayer extends EntityHuman {
	public abstract void openContainer(ITileInventory inventory);
}
