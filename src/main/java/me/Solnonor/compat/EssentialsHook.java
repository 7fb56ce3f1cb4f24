/*
 * Clears Essentials god mode and vanish for a player and, when EssentialsSpawn is present, moves
 * them to their team spawn or the lobby spawn. init must run first, since resetPlayerState and
 * teleportToSpawn read the Essentials instance and plugin it stores.
 */
package me.Solnonor.compat;

import com.earth2me.essentials.Essentials;

import me.Solnonor.Annihilation;
import me.Solnonor.game.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class EssentialsHook {

    private static Annihilation plugin;
    private static Essentials essentials;

    public static boolean essentialsEnabled = false;
    public static boolean essentialsSpawnEnabled = false;

    public static void init(Annihilation pl) {
        essentials = (Essentials) Bukkit.getPluginManager().getPlugin("Essentials");
        essentialsEnabled = true;
        plugin = pl;
        // Only the presence of EssentialsSpawn is checked here; it decides whether
        // resetPlayerState also teleports.
        if (Bukkit.getPluginManager().getPlugin("EssentialsSpawn") != null) {
            essentialsSpawnEnabled = true;
        }
    }

    public static void resetPlayerState(Player p) {
        essentials.getUser(p).setGodModeEnabled(false);
        essentials.getUser(p).setVanished(false);
        if (essentialsSpawnEnabled) {
            teleportToSpawn(p);
        }
    }

    public static void teleportToSpawn(Player p) {

        PlayerData playerData = PlayerData.get(p);
        Location loc;

        // An active player goes to their team's spawn and anyone else to the lobby spawn; the
        // location is fixed now, not when the task runs.
        if (playerData.isActive()) loc = playerData.getTeam().getSpawn();
        else loc = plugin.getLobbyManager().getLobbySpawn();

        // The teleport is scheduled 3 ticks later instead of running at once.
        Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
            @Override
            public void run() {
                p.teleport(loc);
            }
        }, 3L);

    }

}
