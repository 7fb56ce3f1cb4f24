package me.Solnonor.listeners;

import java.util.HashSet;

import me.Solnonor.Annihilation;
import me.Solnonor.compat.ServerVersion;
import me.Solnonor.map.MapLoader;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Puts back a broken diamond block of the map being played after RESTORE_DELAY_TICKS, through
 * BlockDataRestoreTask (1.13+) or LegacyBlockRestoreTask, which show it to every player.
 */
public final class BlockRestoreListener implements Listener {
	/** 30 seconds at 20 ticks per second. */
	private static final long RESTORE_DELAY_TICKS = 30 * 20L;

	private final Annihilation plugin;
	/** Blocks waiting to be restored; each task removes its own once done. */
	final HashSet<Location> restoringBlocks = new HashSet<>();

	public BlockRestoreListener(Annihilation plugin) {
		this.plugin = plugin;
	}

	@EventHandler(ignoreCancelled = true)
	private void onBlockBreak(BlockBreakEvent event) {
		Block block = event.getBlock();
		MapLoader map = plugin.getLobbyManager().getCurrentMap();
		if (plugin.getPhase() == 0 || map == null || !map.getDiamonds().contains(block.getLocation()) || !restoringBlocks.add(block.getLocation())) {
			return;
		}
		Runnable task = ServerVersion.isAfterV1_12 ? new BlockDataRestoreTask(this, block, block.getType(), block.getBlockData()) : new LegacyBlockRestoreTask(this, block, block.getType(), block.getData());
		Bukkit.getScheduler().runTaskLater(plugin, task, RESTORE_DELAY_TICKS);
	}

	@SuppressWarnings("deprecation")
	void applyLegacyData(Block block, byte data) {
		block.setData(data);
	}
}
