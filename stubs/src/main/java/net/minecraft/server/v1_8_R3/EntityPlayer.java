// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.EntityPlayer (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

import standin.NmsBridge;

/** A player of the stand-in server: its connection and its containers go to the bridge. */
public class EntityPlayer extends EntityHuman {
	public PlayerConnection playerConnection;
	private final NmsBridge bridge;

	public EntityPlayer(NmsBridge bridge) {
		super(new World());
		this.bridge = bridge;
		playerConnection = new PlayerConnection(bridge);
	}

	public void openContainer(IInventory inventory) {
		bridge.openContainer(inventory instanceof TileEntityFurnace ? "FURNACE" : "BREWING", inventory);
	}
}
