// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardScore (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutScoreboardScore implements Packet {
	private String a;
	private String b;
	private int c;
	private EnumScoreboardAction d;

	public PacketPlayOutScoreboardScore() {
	}

	public enum EnumScoreboardAction {
		CHANGE, REMOVE
	}
}
