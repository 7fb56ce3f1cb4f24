package org.bukkit.block.data;

import org.bukkit.Material;

/** Stand-in for the Bukkit API interface org.bukkit.block.data.BlockData: a 1.13+ block's type and state. */
public interface BlockData extends Cloneable {

	Material getMaterial();

	String getAsString();

	BlockData clone();
}
