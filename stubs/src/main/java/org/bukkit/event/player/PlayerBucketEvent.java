package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API abstract class org.bukkit.event.player.PlayerBucketEvent. */
public abstract class PlayerBucketEvent extends PlayerEvent implements Cancellable {

	private ItemStack itemStack;
	private final Block blockClicked;
	private final BlockFace blockFace;
	private final Material bucket;
	private boolean cancel;

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public PlayerBucketEvent(Player who, Block blockClicked, BlockFace blockFace, Material bucket, ItemStack itemInHand) {
		super(who);
		this.blockClicked = blockClicked;
		this.blockFace = blockFace;
		this.itemStack = itemInHand;
		this.bucket = bucket;
	}

	public Material getBucket() {
		return bucket;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public void setItemStack(ItemStack itemStack) {
		this.itemStack = itemStack;
	}

	public Block getBlockClicked() {
		return blockClicked;
	}

	public BlockFace getBlockFace() {
		return blockFace;
	}
}
