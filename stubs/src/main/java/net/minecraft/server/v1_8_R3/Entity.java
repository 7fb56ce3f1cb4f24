// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.Entity (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class Entity {
	private static final AtomicInteger entityCount = new AtomicInteger();
	private final int id = entityCount.incrementAndGet();
	public World world;

	protected Entity(World world) {
		this.world = world;
	}

	public int getId() {
		return id;
	}
}
