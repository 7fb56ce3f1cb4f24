package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** Stand-in for the Bukkit API interface org.bukkit.block.BlockState: a snapshot of a block. */
public interface BlockState {

	Block getBlock();

	Material getType();

	World getWorld();

	Location getLocation();

	boolean update();

	boolean update(boolean force);
}
