package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

/** Stand-in server (not a real Minecraft server): the CraftBukkit server class of v1_8_R3, so that the version reads from its package. */
public class CraftServer extends StandInServer {

	public CraftServer(File serverDir) {
		super(serverDir, 47);
	}

	@Override
	protected StandInPlayer newPlayer(String name) {
		return new CraftPlayer(this, name);
	}

	@Override
	protected StandInWorld newWorld(String name) {
		return new CraftWorld(this, name);
	}
}
