package standin;

/**
 * Stand-in glue, not part of any real server: how the stand-in server internals (net.minecraft.*)
 * of the versions the stand-in server runs (v1_8_R3, v1_18_R2) reach the stand-in server's player.
 * A stand-in EntityPlayer is built with one of these; its connection and container calls end here.
 */
public interface NmsBridge {

	/** A packet the server sends to this player's client. */
	void sendPacket(Object packet);

	/** A packet the client sends to the server (PacketPlayInClientCommand: respawn). */
	void receivePacket(Object packet);

	/**
	 * A server-side container (a tile entity) opened for this player.
	 * @param type the Bukkit InventoryType name: "FURNACE" or "BREWING"
	 */
	void openContainer(String type, Object container);
}
