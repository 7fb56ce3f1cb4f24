/*
 * Restores one block to a saved material and a legacy data byte. The byte is applied by the
 * owner's applyLegacyData after the type is set. The location is then removed from the owner's
 * restoringBlocks set, and a world-event packet for the block is sent to each online player.
 */
package me.Solnonor.listeners;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import me.Solnonor.compat.NmsReflection;
import me.Solnonor.packets.WorldEventPacket;

final class LegacyBlockRestoreTask implements Runnable {
	private BlockRestoreListener owner;

	private final Block block;
	private final Material type;
	private final byte data;
	LegacyBlockRestoreTask(final BlockRestoreListener owner, final Block block, final Material type, final byte data) {
		this.owner = owner;
		this.block = block;
		this.type = type;
		this.data = data;
	}

	@Override
	public final void run() {
		this.block.setType(this.type);
		this.owner.applyLegacyData(this.block, this.data);
		this.owner.restoringBlocks.remove(this.block.getLocation());

		// Send the restored block to every online player
		Player[] players;
		for (int count = (players = NmsReflection.getOnlinePlayers()).length, index = 0; index < count; ++index) {
			final Player player = players[index];
			WorldEventPacket.sendWorldEvent(player, this.block);
		}
	}
}
