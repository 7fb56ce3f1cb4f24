package org.bukkit.craftbukkit.v1_18_R2.entity;

import net.minecraft.server.level.EntityPlayer;

import standin.StandInPlayer;
import standin.StandInServer;

/** Stand-in server (not a real Minecraft server): the CraftBukkit player class of v1_18_R2, with its server-internal player. */
public class CraftPlayer extends StandInPlayer {

	private final EntityPlayer handle = new EntityPlayer(bridge());

	public CraftPlayer(StandInServer server, String name) {
		super(server, name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
