// Stand-in for the server-internal class net.minecraft.server.level.EntityPlayer (1.17 compile shape; the stand-in server does not run 1.17).
package net.minecraft.server.level;

import net.minecraft.world.ITileInventory;
import net.minecraft.world.entity.player.EntityHuman;

public abstract class EntityPlayer extends EntityHuman {
	public abstract void openContainer(ITileInventory container);
}
