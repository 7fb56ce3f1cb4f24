package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import standin.StandInPlayer;
import standin.StandInServer;

/** Stand-in server (not a real Minecraft server): the CraftBukkit player class of v1_8_R3, with its server-internal player. */
public class CraftPlayer extends StandInPlayer {

	private final EntityPlayer handle = new EntityPlayer(bridge());

	public CraftPlayer(StandInServer server, String name) {
		super(server, name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
