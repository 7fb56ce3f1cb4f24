// Compile-only stand-in for the CraftBukkit class org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer (the stand-in server does not run v1_16_R3).
package org.bukkit.craftbukkit.v1_16_R3.entity;

import net.minecraft.server.v1_16_R3.EntityPlayer;

public abstract class CraftPlayer {
	public abstract EntityPlayer getHandle();
}
