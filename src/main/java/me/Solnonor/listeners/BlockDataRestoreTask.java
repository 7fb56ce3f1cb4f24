/*
 * Restores one block to a saved material and block data, then removes its location from the
 * owner's restoringBlocks set so the restore no longer counts as pending. Finally it sends a
 * world-event packet for the block to each online player so their clients show the restored block.
 */
package me.Solnonor.listeners;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;

import me.Solnonor.compat.NmsReflection;
import me.Solnonor.packets.WorldEventPacket;

final class BlockDataRestoreTask implements Runnable {
	private BlockRestoreListener owner;

	private final Block block;
	private final Material type;
	private final BlockData data;
	BlockDataRestoreTask(final BlockRestoreListener owner, final Block block, final Material type, final BlockData data) {
		this.owner = owner;
		this.block = block;
		this.type = type;
		this.data = data;
	}

	@Override
	public final void run() {
		this.block.setType(this.type);
		this.block.setBlockData(this.data);
		this.owner.restoringBlocks.remove(this.block.getLocation());

		// Send the restored block to every online player
		Player[] players;
		// The player array is fetched once before the loop, so only players online at that moment
		// get the packet.
		for (int count = (players = NmsReflection.getOnlinePlayers()).length, index = 0; index < count; ++index) {
			final Player player = players[index];
			WorldEventPacket.sendWorldEvent(player, this.block);
		}
	}
}
