// Stand-in for the server-internal class net.minecraft.server.level.EntityPlayer (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.server.level;

import net.minecraft.server.network.PlayerConnection;
import net.minecraft.world.ITileInventory;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.entity.TileEntityFurnace;

import standin.NmsBridge;

/** A player of the stand-in server: its connection and its containers go to the bridge. */
public class EntityPlayer extends EntityHuman {
	public final PlayerConnection b;
	private final NmsBridge bridge;

	public EntityPlayer(NmsBridge bridge) {
		super(new World());
		this.bridge = bridge;
		b = new PlayerConnection(bridge);
	}

	/** Opens a container. */
	public void a(ITileInventory container) {
		bridge.openContainer(container instanceof TileEntityFurnace ? "FURNACE" : "BREWING", container);
	}
}
