/*
 * Serves PlaceholderAPI placeholders under the "annihilation" identifier, reading the game phase,
 * team sizes, nexus health, the player's team and kit, stats and game time from the plugin.
 * onPlaceholderRequest compares the requested key against each known key in turn and returns the
 * first match as text. An unknown key yields null, and a null player yields an empty string.
 */
package me.Solnonor.compat;

import me.Solnonor.Annihilation;
import me.Solnonor.config.TimeFormat;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;
import me.Solnonor.stats.StatType;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlaceholderHook extends PlaceholderExpansion {

    private Annihilation plugin;

    public PlaceholderHook(Annihilation pl) {
        this.plugin = pl;
    }

    /**
     * Returning true tells PlaceholderAPI to keep this expansion registered when it reloads its
     * expansions.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public boolean canRegister(){
        return true;
    }

    @Override
    public String getAuthor(){
        // The authors list is returned in List.toString form, e.g. "[A, B]".
        return this.plugin.getDescription().getAuthors().toString();
    }

    @Override
    public String getIdentifier(){
        return "annihilation";
    }

    @Override
    public String getVersion(){
        return this.plugin.getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier){

        // Every key below is answered only for a player; without one the placeholder renders as
        // empty text.
        if(player == null) return "";

        // The motd picks a config.yml message by phase: 0 uses motd-lobby, 1 and 2 use
        // motd-phase1-2, and anything above 2 uses motd-phase3-5.
        if (identifier.equals("motd")) {
            String motd = null;

            if (this.plugin.getPhase() == 0) {
                motd = this.plugin.getConfigManager().getConfig("config.yml").getString("motd-lobby");
            }

            else if (this.plugin.getPhase() < 3) {
                motd = this.plugin.getConfigManager().getConfig("config.yml").getString("motd-phase1-2");
            }

            // This check stands outside the else-if chain, but phases above 2 skip both earlier
            // branches, so it never overrides them.
            if (this.plugin.getPhase() > 2) {
                motd = this.plugin.getConfigManager().getConfig("config.yml").getString("motd-phase3-5");
            }

            // %PHASE% in the chosen message is replaced by the phase number, e.g. "Phase %PHASE%"
            // at phase 4 gives "Phase 4".
            return motd.replace("%PHASE%", String.valueOf(this.plugin.getPhase()));

        }

        if (identifier.equals("total-online")) {
            return String.valueOf(Bukkit.getOnlinePlayers().size());
        }

        // Each team count is the size of that team's player collection.
        if (identifier.equals("red-online")) {
            return String.valueOf(Team.RED.getPlayers().size());
        }

        if (identifier.equals("blue-online")) {
            return String.valueOf(Team.BLUE.getPlayers().size());
        }

        if (identifier.equals("yellow-online")) {
            return String.valueOf(Team.YELLOW.getPlayers().size());
        }
        if (identifier.equals("green-online")) {
            return String.valueOf(Team.GREEN.getPlayers().size());
        }
        if (identifier.equals("red-nexus")) {
            // During phase 0 nexus health is reported as NONE instead of reading the team's nexus.
            if (this.plugin.getPhase() == 0) return "NONE";
            return String.valueOf(Team.RED.getNexus().getHealth());
        }
        if (identifier.equals("blue-nexus")) {
            if (this.plugin.getPhase() == 0) return "NONE";
            return String.valueOf(Team.BLUE.getNexus().getHealth());
        }
        if (identifier.equals("yellow-nexus")) {
            if (this.plugin.getPhase() == 0) return "NONE";
            return String.valueOf(Team.YELLOW.getNexus().getHealth());
        }
        if (identifier.equals("green-nexus")) {
            if (this.plugin.getPhase() == 0) return "NONE";
            return String.valueOf(Team.GREEN.getNexus().getHealth());
        }
        // Returns the enum constant name of the player's team, e.g. RED.
        if (identifier.equals("player-team")) {
            return PlayerData.get(player).getTeam().name();
        }
        if (identifier.equals("player-kit")) {
            return PlayerData.get(player).getKit().getName();
        }
        // Stat keys go through StatsManager.getStat, which reads stats.yml or the MySQL table
        // depending on the plugin setting; with MySQL a missing row shows as -42.
        if (identifier.equals("player-kills")) {
            return String.valueOf(this.plugin.getStatsManager().getStat(StatType.KILLS, player));
        }
        if (identifier.equals("player-deaths")) {
            return String.valueOf(this.plugin.getStatsManager().getStat(StatType.DEATHS, player));
        }
        if (identifier.equals("player-wins")) {
            return String.valueOf(this.plugin.getStatsManager().getStat(StatType.WINS, player));
        }
        if (identifier.equals("player-losses")) {
            return String.valueOf(this.plugin.getStatsManager().getStat(StatType.LOSSES, player));
        }
        if (identifier.equals("player-nexus-damage")) {
            return String.valueOf(this.plugin.getStatsManager().getStat(StatType.NEXUS_DAMAGE, player));
        }
        // During phase 0 the map name is replaced by "Not selected".
        if (identifier.equals("played-map")) {
            if (this.plugin.getPhase() == 0) return "Not selected";
            return this.plugin.getMapManager().getMapName();
        }
        if (identifier.equals("phase")) {
            return String.valueOf(this.plugin.getPhase());
        }
        // Elapsed game time from the game timer is turned into text by TimeFormat.
        if (identifier.equals("game-time")) {
            this.plugin.getGameTimer();
            return TimeFormat.format(this.plugin.getGameTimer().getTime());
        }

        // Returning null tells PlaceholderAPI this key is not handled here, so the placeholder is
        // left unreplaced.
        return null;
    }

}
