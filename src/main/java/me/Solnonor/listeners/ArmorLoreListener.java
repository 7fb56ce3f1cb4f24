/*
 * Marks items with a configured lore line and keeps marked items from leaving their owner: dropped
 * copies vanish with a sound, clicks on them in chests and other non-player inventories are
 * cancelled, and they are stripped from death drops. The one-argument constructor puts the plugin
 * and the lore text into static fields that every static helper reads, so it must run before
 * hasArmorLore or addArmorLore is used. It also cancels creature spawns that are not flagged as
 * custom.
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
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ArmorLoreListener implements Listener {

    private static Annihilation plugin;
    private static String armorLore;

    public ArmorLoreListener() {

    }

    @EventHandler
    private static void onCreatureSpawn(CreatureSpawnEvent event) {
        // Every spawn reason other than CUSTOM is cancelled, so only entities spawned through the
        // API stay in the world.
        if (event.getSpawnReason() != CreatureSpawnEvent.SpawnReason.CUSTOM) {
            event.setCancelled(true);
        }
    }

    public ArmorLoreListener(Annihilation plugin) {
        this.plugin = plugin;
        armorLore = plugin.getMessages().getMessage("GAME_ARMOR_LORE");
    }

    @EventHandler
    private static void onItemDrop(PlayerDropItemEvent event) {
        if (hasArmorLore(event.getItemDrop().getItemStack())) {
            Player p = event.getPlayer();
            // Pitch 0.25 at volume 1.0 at the player's own position; removing the item entity
            // afterwards destroys the marked item instead of leaving it on the ground.
            NamedSoundSender.playNamedSound(p, GameSound.BLAZE_HIT, p.getLocation().getX(),
                    p.getLocation().getY(), p.getLocation().getZ(), 1.0F, 0.25F);
            event.getItemDrop().remove();
        }
    }

    @EventHandler
    private static void onInventoryClick(InventoryClickEvent event) {
        if (event.getInventory().getType() == null) {
            return;
        }

        InventoryType type = event.getInventory().getType();

        // Clicks in the player's own inventory or a crafting grid are allowed, so marked items can
        // still be moved and equipped there; any other inventory, such as a chest, blocks them.
        if (type == InventoryType.WORKBENCH || type == InventoryType.CRAFTING || type == InventoryType.PLAYER) {
            return;
        }

        if (hasArmorLore(event.getCurrentItem())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    private static void onPlayerDeath(PlayerDeathEvent event) {
        Iterator<ItemStack> drops = event.getDrops().iterator();

        // Removing through the iterator avoids a concurrent modification of the drops list while
        // walking it.
        while (drops.hasNext()) {
            if (hasArmorLore(drops.next())) {
                drops.remove();
            }
        }
    }

    public static boolean hasArmorLore(ItemStack item) {
        if (item == null) {
            return false;
        }
        ItemMeta itemMeta = item.getItemMeta();
        // Matches only a lore line equal to the configured text; a null item or one without meta
        // or lore gives false.
        if (item.hasItemMeta() && itemMeta.hasLore() && itemMeta.getLore().contains(armorLore)) {
            return true;
        }
        return false;
    }

    public static void addArmorLore(ItemStack item) {
        ItemMeta itemMeta = item.getItemMeta();
        // A new single-entry list is set when no lore exists; otherwise the line is appended after
        // the existing lore, and the meta is written back so the stack takes the change.
        if (!itemMeta.hasLore()) {
            itemMeta.setLore(Arrays.asList(armorLore));
        } else {
            List<String> lore = itemMeta.getLore();
            lore.add(armorLore);
            itemMeta.setLore(lore);
        }
        item.setItemMeta(itemMeta);
    }
}
