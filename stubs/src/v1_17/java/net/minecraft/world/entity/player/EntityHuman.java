// Stand-in for the server-internal class net.minecraft.world.entity.player.EntityHuman (1.17 compile shape; the stand-in server does not run 1.17).
package net.minecraft.world.entity.player;

import net.minecraft.world.level.World;

public abstract class EntityHuman {
	public World t;
}
