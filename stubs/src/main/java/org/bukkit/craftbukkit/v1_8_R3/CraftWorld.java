package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;

import standin.StandInBlock;
import standin.StandInServer;
import standin.StandInWorld;

/** Stand-in server (not a real Minecraft server): the CraftBukkit world class of v1_8_R3, with its server-internal world. */
public class CraftWorld extends StandInWorld {

	private final net.minecraft.server.v1_8_R3.World handle = new net.minecraft.server.v1_8_R3.World();

	public CraftWorld(StandInServer server, String name) {
		super(server, name);
	}

	public net.minecraft.server.v1_8_R3.World getHandle() {
		return handle;
	}

	@Override
	protected StandInBlock newBlock(int x, int y, int z) {
		return new CraftBlock(this, x, y, z);
	}
}
