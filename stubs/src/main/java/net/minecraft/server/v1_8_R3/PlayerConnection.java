// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.PlayerConnection (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

import standin.NmsBridge;

public class PlayerConnection {
	private final NmsBridge bridge;

	public PlayerConnection(NmsBridge bridge) {
		this.bridge = bridge;
	}

	public void sendPacket(Packet packet) {
		bridge.sendPacket(packet);
	}

	/** A packet from the client, handled by the server. */
	public void a(PacketPlayInClientCommand packet) {
		bridge.receivePacket(packet);
	}
}
