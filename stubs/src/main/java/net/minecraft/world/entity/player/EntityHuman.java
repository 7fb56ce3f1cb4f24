// Stand-in for the server-internal class net.minecraft.world.entity.player.EntityHuman (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.world.entity.player;

import net.minecraft.world.level.World;

public abstract class EntityHuman {
	private final World world;

	protected EntityHuman(World world) {
		this.world = world;
	}

	public World W() {
		return world;
	}
}
