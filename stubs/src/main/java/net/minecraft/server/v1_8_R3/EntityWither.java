// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.EntityWither (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

public class EntityWither extends EntityLiving {
	public EntityWither(World world) {
		super(world);
	}
}
