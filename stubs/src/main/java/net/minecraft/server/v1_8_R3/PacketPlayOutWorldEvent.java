// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.PacketPlayOutWorldEvent (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutWorldEvent implements Packet {
	private int a;
	private BlockPosition b;
	private int c;
	private boolean d;

	public PacketPlayOutWorldEvent() {
	}
}
