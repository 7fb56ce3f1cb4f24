// Compile-only stand-in for the CraftBukkit class org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer (the stand-in server does not run v1_13_R2).
package org.bukkit.craftbukkit.v1_13_R2.entity;

import net.minecraft.server.v1_13_R2.EntityPlayer;

public abstract class CraftPlayer {
	public abstract EntityPlayer getHandle();
}
