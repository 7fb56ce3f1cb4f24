// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.EntityHuman (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

public abstract class EntityHuman extends EntityLiving {
	protected EntityHuman(World world) {
		super(world);
	}
}
