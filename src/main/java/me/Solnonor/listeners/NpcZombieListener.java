/*
 * Guards the zombies that stand in for NPC players while the NPC manager is enabled. A zombie's
 * custom name links it to everything else: Team.fromName on it decides whether a player's hit or
 * the zombie's targeting counts as a same-team action and is cancelled, and NameUtil.toKey on it
 * keys the item list in the NPC manager and the entry in the NPC players map. On death the zombie
 * drops that stored list minus armor-lore items, and on death or void damage both entries are
 * removed. Zombies found without a custom name when hit by a player or targeting one are removed.
 */
package me.Solnonor.listeners;

import java.util.Iterator;

import me.Solnonor.Annihilation;
import me.Solnonor.NameUtil;
import me.Solnonor.game.Team;
import me.Solnonor.game.PlayerData;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Zombie event listener.
 */
public final class NpcZombieListener implements Listener {

    /**
     * Supplies the NPC manager, the NPC players map and message text to every handler.
     */
    private Annihilation plugin;

    public NpcZombieListener(Annihilation plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    private void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        Entity entity = event.getEntity();
        EntityType entityType = entity.getType();

        // Nothing below applies while the NPC manager is disabled, so zombies then take damage
        // normally.
        if (!plugin.getNpcManager().isEnabled()) {
            return;
        }
        if (entityType != EntityType.ZOMBIE)
            return;

        Zombie z = (Zombie) event.getEntity();

        if (event.getDamager() instanceof Snowball) {
            Snowball snowball = (Snowball) event.getDamager();

            // A projectile with no shooter cannot be matched to a team, so its hit is cancelled
            // outright; shots from non-player shooters fall through unchecked.
            if (snowball.getShooter() == null) {
                event.setCancelled(true);
                return;
            }

            if ((snowball.getShooter() instanceof Player)) {
                Player player = (Player) snowball.getShooter();

                cancelTeamHit(player, z, event); // Invokes cancel method for snowball
            }
        }

        if (event.getDamager() instanceof Arrow) {
            Arrow arrow = (Arrow) event.getDamager();

            if (arrow.getShooter() == null) {
                event.setCancelled(true);
                return;
            }

            if ((arrow.getShooter() instanceof Player)) {
                Player player = (Player) arrow.getShooter();

                cancelTeamHit(player, z, event); // Invokes cancel method for arrow
            }
        }

        // Each of the three branches tests a different damager type, so at most one of them calls
        // cancelTeamHit per event.
        if (event.getDamager() instanceof Player) {
            Player player = (Player) event.getDamager();

            cancelTeamHit(player, z, event); // Invokes cancel method for player with fists
        }
    }

    @EventHandler
    private void onZombieDeath(EntityDeathEvent event) {
        if (event.getEntity() instanceof Zombie) {
            if (!plugin.getNpcManager().isEnabled()) {
                return;
            }

            // Drops are cleared for every zombie, named or not, so normal loot never falls;
            // unnamed zombies end with no drops at all.
            event.getDrops().clear();

            Zombie z = (Zombie) event.getEntity();

            if (z.getCustomName() == null) {
                return;
            }

            // The stored items come from the manager under the name's key; armor-lore items are
            // then removed, so they are lost with the NPC just as ArmorLoreListener strips them
            // from a real player's death drops.
            event.getDrops().addAll(plugin.getNpcManager().getItems(NameUtil.toKey(z.getCustomName())));

            Iterator<ItemStack> drops = event.getDrops().iterator();
            while (drops.hasNext()) {
                if (ArmorLoreListener.hasArmorLore(drops.next())) {
                    drops.remove();
                }
            }

            // The custom name is still read after remove() to build the keys for both maps; freeing
            // the name in the NPC players map lets the player rejoin at once.
            z.remove();
            plugin.getNpcManager().remove(NameUtil.toKey(z.getCustomName()));
            plugin.getNpcPlayers().remove(NameUtil.toKey(z.getCustomName()));
        }
    }

    @EventHandler
    private void onZombieDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Zombie) {
            if (!plugin.getNpcManager().isEnabled()) {
                return;
            }

            Zombie z = (Zombie) event.getEntity();

            if (z.getCustomName() == null) {
                return;
            }

            // Void damage discards the zombie's entries in both maps without a death event, so its
            // items are never dropped.
            if (event.getCause() == EntityDamageEvent.DamageCause.VOID) {
                plugin.getNpcManager().remove(NameUtil.toKey(z.getCustomName()));
                plugin.getNpcPlayers().remove(NameUtil.toKey(z.getCustomName()));
                z.remove();
            }
        }
    }

    @EventHandler
    private void onZombieTarget(EntityTargetEvent event) {
        if (event.getEntity() instanceof Zombie) {
            if (!plugin.getNpcManager().isEnabled()) {
                return;
            }

            Zombie z = (Zombie) event.getEntity();
            if (event.getTarget() instanceof Player) {
                Player player = (Player) event.getTarget();
                PlayerData data = PlayerData.get(player);

                if (z.getCustomName() == null) { // Kill zombies with no name
                    z.remove();
                    return;
                }

                // A zombie whose name maps to the target player's team stops targeting: the event
                // is cancelled and its target cleared.
                if (Team.fromName(z.getCustomName()).equals(data.getTeam())) {
                    event.setCancelled(true);
                    event.setTarget(null);
                }
            }
        }
    }

    /**
     * Cancel NPC hurting team members method.
     *
     * @param player the player
     * @param z      the zombie
     * @param event  the event
     */
    private void cancelTeamHit(Player player, Zombie z, EntityDamageByEntityEvent event) {
        PlayerData data;

        // Players without data are skipped, so their damage is not filtered.
        if ((data = PlayerData.get(player)) == null) {
            return;
        }

        // An unnamed zombie is removed instead of judged; the damage event itself is not
        // cancelled.
        if (z.getCustomName() == null) {
            z.remove();
            return;
        }

        // A same-team hit is cancelled and the player is told why; a hit on another team's NPC
        // goes through.
        if (Team.fromName(z.getCustomName()).equals(data.getTeam())) {
            player.sendMessage(plugin.getMessages().getMessage("NPC_TEAM_HIT"));
            event.setCancelled(true);
        }
    }
}
