package org.bukkit.block;

/** Stand-in for the Bukkit API interface org.bukkit.block.Sign: the state of a sign block. */
public interface Sign extends BlockState {

	String[] getLines();

	String getLine(int index) throws IndexOutOfBoundsException;

	void setLine(int index, String line) throws IndexOutOfBoundsException;
}
