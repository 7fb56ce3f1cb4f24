// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardObjective (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutScoreboardObjective implements Packet {
	private String a;
	private String b;
	private IScoreboardCriteria.EnumScoreboardHealthDisplay c;
	private int d;

	public PacketPlayOutScoreboardObjective() {
	}
}
