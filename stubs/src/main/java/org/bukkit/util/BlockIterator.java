package org.bukkit.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

/**
 * Stand-in for the Bukkit API class org.bukkit.util.BlockIterator: the blocks a line of sight passes
 * through, in order, starting with the block it starts in (a grid traversal, blocks from World.getBlockAt).
 */
public class BlockIterator implements Iterator<Block> {

	private final World world;
	private final int maxDistance;
	private final double[] position;
	private final double[] direction;
	private final int[] block = new int[3];
	private final int[] step = new int[3];
	private final double[] tMax = new double[3];
	private final double[] tDelta = new double[3];
	private double travelled;
	private Block next;

	/**
	 * @param yOffset added to the start's height
	 * @param maxDistance how far, in blocks, to trace; 0 for no limit (it still ends outside the world's heights)
	 */
	public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
		this.world = world;
		this.maxDistance = maxDistance;
		this.position = new double[] {start.getX(), start.getY() + yOffset, start.getZ()};
		Vector unit = direction.clone();
		if (unit.lengthSquared() == 0) {
			unit = new Vector(0, 0, 1);
		}
		unit.normalize();
		this.direction = new double[] {unit.getX(), unit.getY(), unit.getZ()};
		for (int axis = 0; axis < 3; axis++) {
			block[axis] = (int) Math.floor(position[axis]);
			if (this.direction[axis] > 0) {
				step[axis] = 1;
				tMax[axis] = (block[axis] + 1 - position[axis]) / this.direction[axis];
				tDelta[axis] = 1 / this.direction[axis];
			} else if (this.direction[axis] < 0) {
				step[axis] = -1;
				tMax[axis] = (position[axis] - block[axis]) / -this.direction[axis];
				tDelta[axis] = 1 / -this.direction[axis];
			} else {
				tMax[axis] = Double.POSITIVE_INFINITY;
				tDelta[axis] = Double.POSITIVE_INFINITY;
			}
		}
		this.next = inWorld() ? world.getBlockAt(block[0], block[1], block[2]) : null;
	}

	public BlockIterator(Location loc, double yOffset, int maxDistance) {
		this(loc.getWorld(), loc.toVector(), loc.getDirection(), yOffset, maxDistance);
	}

	public BlockIterator(Location loc, double yOffset) {
		this(loc, yOffset, 0);
	}

	public BlockIterator(Location loc) {
		this(loc, 0D);
	}

	/** From the entity's eyes, along where it looks. */
	public BlockIterator(LivingEntity entity, int maxDistance) {
		this(entity.getLocation(), entity.getEyeHeight(), maxDistance);
	}

	public BlockIterator(LivingEntity entity) {
		this(entity, 0);
	}

	private boolean inWorld() {
		return block[1] >= 0 && block[1] < 256;
	}

	@Override
	public boolean hasNext() {
		return next != null;
	}

	@Override
	public Block next() {
		if (next == null) {
			throw new NoSuchElementException("No more blocks");
		}
		Block result = next;
		int axis = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
		travelled = tMax[axis];
		block[axis] += step[axis];
		tMax[axis] += tDelta[axis];
		boolean within = maxDistance == 0 || travelled <= maxDistance;
		next = within && inWorld() && travelled != Double.POSITIVE_INFINITY ? world.getBlockAt(block[0], block[1], block[2]) : null;
		return result;
	}
}
