// Compile-only stand-in for the CraftBukkit class org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer (the stand-in server does not run v1_7_R4).
package org.bukkit.craftbukkit.v1_7_R4.entity;

import net.minecraft.server.v1_7_R4.EntityPlayer;

public abstract class CraftPlayer {
	public abstract EntityPlayer getHandle();
}
