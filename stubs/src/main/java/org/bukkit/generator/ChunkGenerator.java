package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Stand-in for the Bukkit API abstract class org.bukkit.generator.ChunkGenerator: a world's terrain
 * generator. createChunkData gives an in-memory chunk of air (the real one asks the server).
 */
public abstract class ChunkGenerator {

	/** Stand-in for the Bukkit API interface org.bukkit.generator.ChunkGenerator.BiomeGrid. */
	public interface BiomeGrid {
	}

	/** Stand-in for the Bukkit API interface org.bukkit.generator.ChunkGenerator.ChunkData: a 16x16 column of blocks. */
	public interface ChunkData {

		int getMaxHeight();

		void setBlock(int x, int y, int z, Material material);

		Material getType(int x, int y, int z);
	}

	/** The blocks of the chunk at chunk coordinates x, z (1.13+ servers ask this). */
	public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
		throw new UnsupportedOperationException("Not implemented");
	}

	protected final ChunkData createChunkData(World world) {
		return new ChunkData() {
			private final Material[] blocks = new Material[16 * 256 * 16];

			@Override
			public int getMaxHeight() {
				return 256;
			}

			@Override
			public void setBlock(int x, int y, int z, Material material) {
				if (x >= 0 && x < 16 && y >= 0 && y < 256 && z >= 0 && z < 16) {
					blocks[(y * 16 + z) * 16 + x] = material;
				}
			}

			@Override
			public Material getType(int x, int y, int z) {
				Material type = x >= 0 && x < 16 && y >= 0 && y < 256 && z >= 0 && z < 16 ? blocks[(y * 16 + z) * 16 + x] : null;
				return type == null ? Material.AIR : type;
			}
		};
	}

	/** Where players spawn in a world this generator makes; null leaves it to the server. */
	public Location getFixedSpawnLocation(World world, Random random) {
		return null;
	}

	public boolean canSpawn(World world, int x, int z) {
		return true;
	}
}
