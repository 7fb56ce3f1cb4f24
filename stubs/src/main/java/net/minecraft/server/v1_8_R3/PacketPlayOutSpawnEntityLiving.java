// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutSpawnEntityLiving implements Packet {
	private int a;
	private int b;
	private int c;
	private int d;
	private int e;
	private int f;
	private int g;
	private int h;
	private DataWatcher l;

	public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
		a = entity.getId();
	}
}
