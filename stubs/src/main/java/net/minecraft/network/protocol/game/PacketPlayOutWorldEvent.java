// Stand-in for the server-internal class net.minecraft.network.protocol.game.PacketPlayOutWorldEvent (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPosition;
import net.minecraft.network.protocol.Packet;

public class PacketPlayOutWorldEvent implements Packet {
	private final int type;
	private final BlockPosition position;
	private final int data;
	private final boolean global;

	public PacketPlayOutWorldEvent(int type, BlockPosition position, int data, boolean global) {
		this.type = type;
		this.position = position;
		this.data = data;
		this.global = global;
	}
}
