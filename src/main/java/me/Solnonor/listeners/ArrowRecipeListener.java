/*
 * Restricts a custom arrow recipe to players on the archer kit, and stops crafting tables and
 * anvils in use from being broken. The constructor registers a shaped recipe with the server: one
 * flint above one stick gives three arrows. The crafting handlers compare each shaped recipe's
 * result against it. For other kits they clear the preview and cancel the final craft.
 * Right-clicking a workbench or anvil records the block for that player, closing any inventory
 * drops the entry, and breaking a recorded block is cancelled.
 */
package me.Solnonor.listeners;

import java.util.HashMap;

import me.Solnonor.Annihilation;
import me.Solnonor.EffectUtil;
import me.Solnonor.compat.ServerVersion;
import me.Solnonor.game.Kit;
import me.Solnonor.game.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public final class ArrowRecipeListener implements Listener {
	private Annihilation plugin;
	private ShapedRecipe arrowRecipe;
	private HashMap<Player, Block> openedBlocks = new HashMap<>();

	public ArrowRecipeListener(Annihilation pl) {
		plugin = pl;
		// Older servers lack the keyed constructor, so the recipe is built without a NamespacedKey
		// there.
		if (ServerVersion.isBeforeV1_12) {
			arrowRecipe = new ShapedRecipe(new ItemStack(Material.ARROW, 3));
		} else {
			arrowRecipe = new ShapedRecipe(new NamespacedKey(plugin, "arrow"), new ItemStack(Material.ARROW, 3));
		}
		arrowRecipe.shape("F", "S");
		arrowRecipe.setIngredient('F', Material.FLINT);
		arrowRecipe.setIngredient('S', Material.STICK);
		Bukkit.addRecipe(arrowRecipe);
	}

	@EventHandler
	private void onPrepareCraft(PrepareItemCraftEvent e) {
		Player player = (Player)e.getView().getPlayer();
		if (e.getRecipe() instanceof ShapedRecipe) {
			ShapedRecipe recipe = (ShapedRecipe)e.getRecipe();
			// Matching is by result alone, so any shaped recipe yielding a stack equal to three
			// arrows is blocked for non-archers, not only this one.
			if (PlayerData.get(player).getKit() != Kit.ARCHER && sameResult(recipe, this.arrowRecipe)) {
				e.getInventory().setResult(null);
			}
		}
	}

	@EventHandler
	private void onCraftItem(CraftItemEvent e) {
		Player player = (Player)e.getWhoClicked();
		if (e.getRecipe() instanceof ShapedRecipe) {
			ShapedRecipe recipe = (ShapedRecipe)e.getRecipe();
			// Applies the same test as the preview handler when the result is taken, so the craft
			// is refused even if a result is showing.
			if (PlayerData.get(player).getKit() != Kit.ARCHER && sameResult(recipe, this.arrowRecipe)) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	private void onPlayerInteract(PlayerInteractEvent e) {
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		if (e.getClickedBlock() == null || e.getClickedBlock().getType() == Material.AIR) {
			return;
		}
		// The crafting table's material name depends on server version and is resolved through
		// versionedName.
		if (e.getClickedBlock().getType() == Material.valueOf(EffectUtil.versionedName("WORKBENCH", "CRAFTING_TABLE")) || e.getClickedBlock().getType() == Material.ANVIL) {
			// Only the last clicked block per player is kept, and a new click replaces the earlier
			// entry.
			this.openedBlocks.put(e.getPlayer(), e.getClickedBlock());
		}
	}

	@EventHandler
	private void onInventoryClose(InventoryCloseEvent e) {
		if (this.openedBlocks.containsKey(e.getPlayer())) {
			this.openedBlocks.remove(e.getPlayer());
		}
	}

	@EventHandler
	private void onBlockBreak(BlockBreakEvent e) {
		// Every player's recorded block counts, so the breaker need not be the player using it.
		if (this.openedBlocks.values().contains(e.getBlock())) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(this.plugin.getMessages().getMessage("PLAYER_BREAK_USE_CRAFTING"));
		}
	}

	/**
	 * Returns true only when both recipes are non-null and their result stacks are equal; a null
	 * recipe on either side gives false.
	 */
	private static boolean sameResult(ShapedRecipe first, ShapedRecipe second) {
		if (first != null && second != null) {
			if (!first.getResult().equals(second.getResult())) {
				return false;
			}
			if (first.getResult().equals(second.getResult())) {
				return true;
			}
			return false;
		} else return false;
	}
}
