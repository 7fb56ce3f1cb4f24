// Stand-in for the server-internal class net.minecraft.server.v1_6_R3.EntityHuman (compile shape only; the stand-in server does not run v1_6_R3).
package net.minecraft.server.v1_6_R3;

public abstract class EntityHuman {
	public World world;
}
