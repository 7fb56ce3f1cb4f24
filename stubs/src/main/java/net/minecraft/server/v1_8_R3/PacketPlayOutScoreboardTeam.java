// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardTeam (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.Collection;

public class PacketPlayOutScoreboardTeam implements Packet {
	private String a;
	private String b;
	private String c;
	private String e;
	private Collection<String> g = new ArrayList<>();
	private int h;
	private int i;

	public PacketPlayOutScoreboardTeam() {
	}
}
