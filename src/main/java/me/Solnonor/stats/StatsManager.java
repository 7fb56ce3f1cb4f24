package me.Solnonor.stats;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import me.Solnonor.Annihilation;
import me.Solnonor.config.ConfigManager;
import me.Solnonor.game.Arena;
import me.Solnonor.game.Team;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Stores player stats in stats.yml under "<player name>.<STAT>", or in the annihilation table when
 * MySQL is enabled.
 */
public final class StatsManager {

    private Annihilation plugin;
    private ConfigManager config;

    /**
     * Returned by the MySQL path when no row matches or the query throws.
     */
    private static int missingValue = -42;

    /**
     * The last killer of each arena's boss and the killer's team, kept until the boss respawns.
     */
    private HashMap<Arena, Player> bossKillers = new HashMap<>();
    private HashMap<Arena, Team> bossKillerTeams = new HashMap<>();

    public StatsManager(Annihilation instance, ConfigManager config) {
        this.plugin = instance;
        this.config = config;
    }

    public final int getStat(StatType statType, OfflinePlayer p) {
        if (!plugin.useMysql) {
            // A missing YAML entry reads as 0, unlike the MySQL sentinel.
            return config.getConfig("stats.yml").getInt(p.getName() + "." + statType.name());
        } else {
            try {
                ResultSet rs = plugin.getDatabase().execute("SELECT * FROM annihilation WHERE username='" + escape(p.getName()) + "'").getResultSet();
                int finalStat = missingValue;
                // If several rows match, the value from the last row wins.
                while (rs.next()) {
                    finalStat = rs.getInt(statType.name().toLowerCase());
                }
                return finalStat;
            } catch (SQLException e) {
                e.printStackTrace();
                return missingValue;
            }
        }
    }

    public final void setStat(StatType statType, OfflinePlayer p, int value) {
        if (!plugin.useMysql) {
            config.getConfig("stats.yml").set(p.getName() + "." + statType.name(), value);
            config.saveConfig("stats.yml");
        } else {
            plugin.getDatabase().execute("UPDATE annihilation SET " + statType.name().toLowerCase() + "='" + value + "' WHERE username='" + escape(p.getName()) + "';");
        }
    }

    public final void incrementStat(StatType statType, Player p) {
        addStat(statType, p, 1);
    }

    /**
     * Adds to whatever getStat returns. With MySQL, a read that finds no row or fails writes
     * nothing.
     */
    public final void addStat(StatType statType, OfflinePlayer p, int amount) {
        int stat = getStat(statType, p);
        if (stat != missingValue) {
            setStat(statType, p, (stat + amount));
        }
    }

    // Records who killed the arena's boss and announces its death
    public final void recordKill(Arena arena, Player killer, Team team) {
        bossKillers.put(arena, killer);
        bossKillerTeams.put(arena, team);
        plugin.getChatMessenger().announceBossDeath(arena);
    }

    // On the boss's respawn: announces it with its last killer, then forgets the kill
    public final void clearArena(Arena arena) {
        Player killer = bossKillers.remove(arena);
        Team team = bossKillerTeams.remove(arena);
        if (killer != null) {
            plugin.getChatMessenger().announceBossRespawn(arena, killer, team);
        }
    }

    // Escapes a value for use inside a single-quoted SQL literal.
    private static String escape(String value) {
        // Turns a'b into a''b and a\b into a\\b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

}
