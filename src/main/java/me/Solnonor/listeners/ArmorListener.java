/*
 * Tags items as armour by adding a configured lore line, and keeps tagged items with their owner.
 * A dropped tagged item is deleted with a sound. Clicks on one are cancelled in any inventory
 * except the crafting and player views. Tagged items are also removed from death drops. The
 * constructor sets the static plugin and lore fields that the static handlers and helpers read, so
 * an instance must exist before isArmor or addArmorLore is used; until then armorLore is null.
 */
package me.Solnonor.listeners;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import me.Solnonor.Annihilation;
import me.Solnonor.config.GameSound;
import me.Solnonor.packets.NamedSoundSender;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class ArmorListener implements Listener {
	private static Annihilation plugin;

	private static String armorLore;

	public ArmorListener(Annihilation plugin) {
		ArmorListener.plugin = plugin;
		// The lore text is looked up once here, and every later check compares items against this
		// stored string.
		ArmorListener.armorLore = plugin.getMessages().getMessage("GAME_ARMOR_LORE");
	}

	/*
	 * Don't allow dropping armor.
	 */
	@EventHandler
	private static void onDropArmor(PlayerDropItemEvent event) {
		if (isArmor(event.getItemDrop().getItemStack())) {
			Player player = event.getPlayer();

			NamedSoundSender.playNamedSound(player, GameSound.BLAZE_HIT,
					player.getLocation().getX(), player.getLocation().getY(),
					player.getLocation().getZ(), 1, 0.25F);

			// Removing the dropped entity, instead of cancelling the event, deletes the item
			// rather than returning it to the inventory.
			event.getItemDrop().remove();
		}
	}

	/*
	 * Cancel clicks on armor in inventories other than the workbench,
	 * crafting and player inventories.
	 */
	@EventHandler
	private static void onInventoryClick(InventoryClickEvent event) {
		if (event.getInventory().getType() == null) {
			return;
		}
		
		InventoryType type;
		// getInventory() gives the top inventory, so in a chest view even clicks on armour in the
		// player's own slots are cancelled.
		if ((type = event.getInventory().getType()) == InventoryType.WORKBENCH
				|| type == InventoryType.CRAFTING
				|| type == InventoryType.PLAYER) {
			return;
		}

		if (isArmor(event.getCurrentItem())) {
			event.setCancelled(true);
		}
	}

	/*
	 * Don't include armor in item drops.
	 */
	@EventHandler
	private static void removeArmorFromDrops(PlayerDeathEvent event) {
		// Removing through the iterator edits the drop list in place while it is being walked, and
		// that list decides what is dropped.
		Iterator<ItemStack> iterator = event.getDrops().iterator();

		while (iterator.hasNext()) {
			if (isArmor(iterator.next())) {
				iterator.remove();
			}
		}
	}

	public static boolean isArmor(ItemStack item) {
		if (item == null) {
			return false;
		}
		ItemMeta data;
		data = item.getItemMeta();
		return item.hasItemMeta() && data.hasLore()
				&& data.getLore().contains(ArmorListener.armorLore);
	}

	/**
	 * Appends the armour line without checking whether it is already there, so tagging an item
	 * twice stores two copies; isArmor still matches. The item must not be null.
	 */
	public static void addArmorLore(ItemStack item) {
		ItemMeta data;
		if (!(data = item.getItemMeta()).hasLore()) {
			data.setLore(Arrays.asList(new String[] { armorLore }));
		} else {
			// getLore() returns a copy, so the changed list has to be set back
			List<String> lore = data.getLore();
			lore.add(armorLore);
			data.setLore(lore);
		}
		item.setItemMeta(data);
	}

}
