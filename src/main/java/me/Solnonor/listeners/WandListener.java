/*
 * Casts wand spells on right-click: it first picks the living entity the player is looking at,
 * then, if the held blaze rod has a wand display name, applies that wand's effect. The apprentice
 * wand deals damage with a potion-break effect, and the master wand sets the target on fire. Each
 * wand keeps its own cooldown map keyed by player name, set true on a cast and reset to false by a
 * task scheduled 100 ticks later, so one player can use both wands within the same window.
 */
package me.Solnonor.listeners;

import java.util.HashMap;
import java.util.List;

import me.Solnonor.Annihilation;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.BlockIterator;

/**
 * Spellcasting mechanic listener.
 */
public final class WandListener implements Listener {

    private final Annihilation plugin;
    /**
     * Number of blocks walked along the player's line of sight when looking for a target.
     */
    private static final int BLOCK_RANGE = 10;
    /**
     * Half-size of the box searched for nearby entities, and also the damage amount the apprentice
     * wand deals.
     */
    private static final double ENTITY_RADIUS = 10;
    /**
     * 80 ticks, or four seconds at 20 ticks per second.
     */
    private static final int FIRE_TICKS = 80;
    private static final long COOLDOWN_SECONDS = 5L;

    /**
     * True while that player's wand is cooling down; missing or false when it is ready.
     */
    final HashMap<String, Boolean> apprenticeCooldowns = new HashMap<>();
    final HashMap<String, Boolean> masterCooldowns = new HashMap<>();

    public WandListener(Annihilation plugin) {
        this.plugin = plugin;
    }

    /**
     * Wand casting.
     *
     * @param event PlayerInteractEvent
     */
    @EventHandler
    private void onInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        Player player = event.getPlayer();
        // The target search runs on every right-click, before the held item is checked.
        LivingEntity target = findTarget(player);

        if (target == null) {
            return;
        }

        ItemStack inHand = player.getItemInHand();

        if (inHand == null) {
            return;
        }

        if (inHand.getType() == Material.BLAZE_ROD) {
            ItemMeta itemMeta = inHand.getItemMeta();

            if (!itemMeta.hasDisplayName()) {
                return;
            }

            // Both checks run, so a name containing both wand texts casts both spells.
            if (itemMeta.getDisplayName().contains("§e§lApprentice Wand")) {
                applyApprenticeHit(player, target);
            }

            if (itemMeta.getDisplayName().contains("§e§lMaster Wand")) {
                applyMasterHit(player, target);
            }
        }
    }

    private LivingEntity findTarget(Player player) {
        List<Entity> nearbyEntities = player.getNearbyEntities(ENTITY_RADIUS, ENTITY_RADIUS, ENTITY_RADIUS);
        LivingEntity target = null;
        BlockIterator bit = new BlockIterator(player, BLOCK_RANGE);

        // Every block on the ray is tested against every nearby living entity, and a later match
        // overwrites an earlier one, so the entity matched farthest along the ray wins.
        while (bit.hasNext()) {
            Block block = bit.next();

            for (Entity entity : nearbyEntities) {
                if (entity instanceof LivingEntity && isTargetAt(block, (LivingEntity) entity)) {
                    target = (LivingEntity) entity;
                }
            }
        }

        return target;
    }

    // True when the block lies within the entity's column, between its feet and its eyes
    private static boolean isTargetAt(Block block, LivingEntity entity) {
        Location bLoc = block.getLocation();
        Location eLoc = entity.getLocation();

        double bx = bLoc.getX();
        double by = bLoc.getY();
        double bz = bLoc.getZ();
        double ex = eLoc.getX();
        double ey = eLoc.getY();
        double ez = eLoc.getZ();

        // Block coordinates are its corner, entity coordinates its feet; e.g. feet at x 5.3 and a
        // block at x 5.0 differ by 0.3, inside the 0.5 band, and a block at feet height
        // (difference 0) falls inside the vertical band from -0.5 up to eye height.
        if (Math.abs(bx - ex) < 0.5D &&
                by - ey < entity.getEyeHeight() &&
                by - ey > -0.5D &&
                Math.abs(bz - ez) < 0.5D) {
            return true;
        }

        return false;
    }

    private void applyApprenticeHit(Player player, LivingEntity target) {
        // A first cast adds a false entry, so the lookup below never unboxes a missing value.
        if (!apprenticeCooldowns.containsKey(player.getName())) {
            apprenticeCooldowns.put(player.getName(), false);
        }

        if (apprenticeCooldowns.get(player.getName())) {
            return;
        }

        // The damage is credited to the casting player as its source.
        target.damage(ENTITY_RADIUS, player);
        target.getWorld().playEffect(target.getEyeLocation(), Effect.POTION_BREAK, 1, 1);
        final String name = player.getName();
        apprenticeCooldowns.put(name, true);

        // COOLDOWN_SECONDS * 20 gives 100 ticks, five seconds at 20 ticks per second; the task
        // clears the flag under the name captured at cast time.
        plugin.getServer().getScheduler()
                .runTaskLater(plugin, new Runnable() {
                    public final void run() {
                        apprenticeCooldowns.put(name, false);
                    }
                }, COOLDOWN_SECONDS * 20);
    }

    private void applyMasterHit(Player player, LivingEntity target) {
        if (!masterCooldowns.containsKey(player.getName())) {
            masterCooldowns.put(player.getName(), false);
        }

        if (masterCooldowns.get(player.getName())) {
            return;
        }

        // The fire duration replaces any remaining fire ticks rather than adding to them.
        target.setFireTicks(FIRE_TICKS);

        final String name = player.getName();
        masterCooldowns.put(name, true);

        plugin.getServer().getScheduler()
                .runTaskLater(plugin, new Runnable() {
                    public final void run() {
                        masterCooldowns.put(name, false);
                    }
                }, COOLDOWN_SECONDS * 20);
    }
}
