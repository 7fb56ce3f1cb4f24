// Stand-in for the server-internal class net.minecraft.server.network.PlayerConnection (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayInClientCommand;

import standin.NmsBridge;

public class PlayerConnection {
	private final NmsBridge bridge;

	public PlayerConnection(NmsBridge bridge) {
		this.bridge = bridge;
	}

	/** Sends a packet to the client. */
	public void a(Packet packet) {
		bridge.sendPacket(packet);
	}

	/** A packet from the client, handled by the server. */
	public void a(PacketPlayInClientCommand packet) {
		bridge.receivePacket(packet);
	}
}
