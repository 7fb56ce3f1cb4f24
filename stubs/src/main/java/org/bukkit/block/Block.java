package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

/** Stand-in for the Bukkit API interface org.bukkit.block.Block: one block position in a world. */
public interface Block {

	@Deprecated
	byte getData();

	/** The legacy data value (servers before 1.13). */
	@Deprecated
	void setData(byte data);

	BlockData getBlockData();

	Block getRelative(int modX, int modY, int modZ);

	Block getRelative(BlockFace face);

	Material getType();

	World getWorld();

	int getX();

	int getY();

	int getZ();

	Location getLocation();

	void setBlockData(BlockData data);

	void setType(Material type);

	void setType(Material type, boolean applyPhysics);

	BlockState getState();

	boolean isEmpty();
}
