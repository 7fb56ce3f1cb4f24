package me.Solnonor.bossbar;

import java.util.HashMap;

import me.Solnonor.Annihilation;
import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;
import me.Solnonor.compat.ViaVersionHook;
import me.Solnonor.packets.BossBarSender;
import me.Solnonor.packets.BossSpawnPackets;
import me.Solnonor.packets.EntityDestroySender;
import me.Solnonor.packets.EntityMetadataSender;
import me.Solnonor.packets.EntityTeleportSender;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Manages the boss bars shown to players
 */
public final class BossBarManager implements Listener {

    private static Annihilation plugin = Annihilation.getInstance();
    /**
     * Only the pre-1.8 path stores bosses here, so updates and removal have an effect only on
     * those servers.
     */
    private static HashMap<Player, FakeBoss> bossBars = new HashMap<>();
    /**
     * Shared by all players; updateBossBar overwrites these, and restores and the 1.8 task reuse
     * them.
     */
    private static String lobbyBossName = plugin.getMessages().getMessage("BOSS_BAR_LOBBY");
    private static float lobbyProgress = 1.0F;

    static {
        // Start the boss bar send task for Minecraft 1.8
        if (ServerVersion.isV1_8) {
            // Re-sends the lobby bar to every eligible player every 2 ticks on the main thread; the
            // task ends when the plugin is disabled.
            Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {

                @Override
                public void run() {
                    for (Player p : NmsReflection.getOnlinePlayers()) {
                        // Without ViaVersion every player receives it; with it, only clients
                        // reporting protocol 47 do.
                        if (!ViaVersionHook.loaded || ServerVersion.getProtocolVersion(p) == 47) {
                            showBossBar(p, lobbyBossName, lobbyProgress);
                        }
                    }
                }
            }, 0L, 2L);
        }
    }

    /**
     * Shows boss bar to param player
     */
    public static void showBossBar(Player p, String bossName, float progress) {
        if (ServerVersion.isAfterV1_8) {
            BossBarSender.showBossBar(p, bossName, progress);
        } else if (ServerVersion.isV1_8) {

            // Placed two blocks ahead of the player's eyes along the look direction.
            Location location = p.getEyeLocation().add(p.getEyeLocation().getDirection().normalize().multiply(2));
            FakeBoss boss = new FakeBoss(bossName, location, progress);

            BossSpawnPackets.spawnBoss(p, boss, location);
            // The destroy follows the spawn at once and nothing is stored, so on 1.8 the bar stays
            // visible only through the repeating task.
            EntityDestroySender.sendEntityDestroy(p, boss.getEntityId());

        } else {

            Location location = p.getLocation();
            // Stored before spawning, so the same instance can later be updated or destroyed.
            bossBars.put(p, new FakeBoss(bossName, location, progress));
            BossSpawnPackets.spawnBoss(p, bossBars.get(p), location);

        }
    }

    /**
     * Updates the boss bar of the player and stores the new title and progress.
     */
    public static void updateBossBar(Player p, String bossName, float progress) {
        if (ServerVersion.isAfterV1_8) {
            BossBarSender.updateBossBar(p, bossName, progress);
        } else {

            // On this path the change applies to every player's lobby bar, not just p.
            lobbyBossName = bossName;
            lobbyProgress = progress;

            if (bossBars.containsKey(p)) {
                FakeBoss boss = bossBars.get(p);
                boss.setTitle(lobbyBossName);
                boss.setProgress(lobbyProgress);
                EntityMetadataSender.sendEntityMetadata(p, boss);
                // Moves the boss back to the player's current location so it stays with them.
                EntityTeleportSender.sendEntityTeleport(p, p.getLocation(), boss.getEntityId());
            }
        }
    }

    private static void removeBossBar(Player p) {
        if (bossBars.containsKey(p)) {
            EntityDestroySender.sendEntityDestroy(p, bossBars.get(p).getEntityId());
            bossBars.remove(p);
        }
    }

    private void scheduleBossRestore(Player p) {
        // Delayed 2 ticks so the new boss is created at the player's position after the teleport
        // or respawn.
        Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
            @Override
            public void run() {
                removeBossBar(p);
                showBossBar(p, lobbyBossName, lobbyProgress);
            }
        }, 2L);
    }

    @EventHandler
    private void onTeleport(PlayerTeleportEvent e) {
        Location from = e.getFrom(), to = e.getTo();
        // Worlds are compared by name; teleports within one world leave the boss untouched.
        if (!from.getWorld().getName().equals(to.getWorld().getName())) {
            // Player teleported in another world
            scheduleBossRestore(e.getPlayer());
        }
    }

    @EventHandler
    private void onRespawn(PlayerRespawnEvent e) {
        scheduleBossRestore(e.getPlayer());
    }

    @EventHandler
    private void onQuit(PlayerQuitEvent e) {
        removeBossBar(e.getPlayer());
    }
}
