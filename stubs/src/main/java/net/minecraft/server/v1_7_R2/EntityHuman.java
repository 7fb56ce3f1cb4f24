// Stand-in for the server-internal class net.minecraft.server.v1_7_R2.EntityHuman (compile shape only; the stand-in server does not run v1_7_R2).
package net.minecraft.server.v1_7_R2;

public abstract class EntityHuman {
	public World world;
}
