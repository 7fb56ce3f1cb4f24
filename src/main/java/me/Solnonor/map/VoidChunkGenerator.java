package me.Solnonor.map;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

/**
 * Generates empty chunks (all air), for the lobby world.
 */
public final class VoidChunkGenerator extends ChunkGenerator {

	// Servers before 1.13 ask for block sections: none means air
	public byte[][] generateBlockSections(World world, Random random, int x, int z, BiomeGrid biomes) {
		return new byte[16][];
	}

	// Servers from 1.13 ask for chunk data: a fresh one is all air
	public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
		return createChunkData(world);
	}
}
