// Stand-in for the server-internal class net.minecraft.network.protocol.game.PacketPlayInClientCommand (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class PacketPlayInClientCommand implements Packet {
	private final EnumClientCommand action;

	public PacketPlayInClientCommand(EnumClientCommand action) {
		this.action = action;
	}

	public enum EnumClientCommand {
		PERFORM_RESPAWN
	}
}
