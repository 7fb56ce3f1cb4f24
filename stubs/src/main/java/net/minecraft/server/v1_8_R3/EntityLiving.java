// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.EntityLiving (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

public abstract class EntityLiving extends Entity {
	protected EntityLiving(World world) {
		super(world);
	}
}
