// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.PacketPlayInClientCommand (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

public class PacketPlayInClientCommand implements Packet {
	private EnumClientCommand a;

	public PacketPlayInClientCommand() {
	}

	public enum EnumClientCommand {
		PERFORM_RESPAWN
	}
}
