// Stand-in for the server-internal class net.minecraft.server.v1_12_R1.EntityHuman (compile shape only; the stand-in server does not run v1_12_R1).
package net.minecraft.server.v1_12_R1;

public abstract class EntityHuman {
	public World world;
}
