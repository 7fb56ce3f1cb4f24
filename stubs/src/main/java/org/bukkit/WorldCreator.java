/*
 * Keeps only name, type, generator, environment and seed, while the real Bukkit WorldCreator has
 * more options, such as generateStructures.
 */
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

/** Stand-in for the Bukkit API class org.bukkit.WorldCreator: the options a world is created with. */
public class WorldCreator {

	private final String name;
	private WorldType type = WorldType.NORMAL;
	private ChunkGenerator generator;
	private World.Environment environment = World.Environment.NORMAL;
	private long seed = new java.util.Random().nextLong();

	public WorldCreator(String name) {
		if (name == null) {
			throw new IllegalArgumentException("World name cannot be null");
		}
		this.name = name;
	}

	public static WorldCreator name(String name) {
		return new WorldCreator(name);
	}

	public String name() {
		return name;
	}

	public WorldCreator type(WorldType type) {
		this.type = type;
		return this;
	}

	public WorldType type() {
		return type;
	}

	public WorldCreator generator(ChunkGenerator generator) {
		this.generator = generator;
		return this;
	}

	public ChunkGenerator generator() {
		return generator;
	}

	public WorldCreator environment(World.Environment env) {
		this.environment = env;
		return this;
	}

	public World.Environment environment() {
		return environment;
	}

	public WorldCreator seed(long seed) {
		this.seed = seed;
		return this;
	}

	public long seed() {
		return seed;
	}

	public World createWorld() {
		return Bukkit.createWorld(this);
	}
}
