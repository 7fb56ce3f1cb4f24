// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.PacketPlayOutNamedSoundEffect (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutNamedSoundEffect implements Packet {
	private String a;
	private int b;
	private int c;
	private int d;
	private float e;
	private int f;

	public PacketPlayOutNamedSoundEffect() {
	}
}
