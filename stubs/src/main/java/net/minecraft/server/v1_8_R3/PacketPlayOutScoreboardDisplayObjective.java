// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardDisplayObjective (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutScoreboardDisplayObjective implements Packet {
	private int a;
	private String b;

	public PacketPlayOutScoreboardDisplayObjective() {
	}
}
