// Compile-only stand-in for the CraftBukkit class org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer (the stand-in server does not run v1_14_R1).
package org.bukkit.craftbukkit.v1_14_R1.entity;

import net.minecraft.server.v1_14_R1.EntityPlayer;

public abstract class CraftPlayer {
	public abstract EntityPlayer getHandle();
}
