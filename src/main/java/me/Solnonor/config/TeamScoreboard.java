/*
 * Builds the team and score sidebar sent to players by packet. The constructor fills teamPlayers
 * with a list for each of RED, NONE, BLUE, GREEN and YELLOW. updateTeam fills teamNames and
 * teamSizes for playable teams, and sendObjective reads them to send scores. sendScoreboard sets
 * up the teams on one player's client and then calls sendObjective, whose objective and score set
 * depend on the game phase.
 */
package me.Solnonor.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.Solnonor.Annihilation;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;
import me.Solnonor.packets.ScoreboardObjectiveSender;
import me.Solnonor.packets.ScoreboardPackets;
import me.Solnonor.packets.ScoreboardTeamPackets;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class TeamScoreboard {
    private Annihilation game;
    /**
     * Keyed by upper-case team names, which sendScoreboard turns back into Team constants with
     * valueOf.
     */
    private HashMap<String, List<Player>> teamPlayers = new HashMap<>();
    /**
     * Shares its keys with teamNames; updateTeam sets both together.
     */
    private HashMap<String, Integer> teamSizes = new HashMap<>();
    private HashMap<String, String> teamNames = new HashMap<>();
    private String scoreboardTitle;

    public TeamScoreboard(Annihilation pl) {
        this.game = pl;
        this.scoreboardTitle = this.game.getMessages().getMessage("SCOREBOARD_LOBBY");
        teamPlayers.put(Team.RED.name().toUpperCase(), new ArrayList());
        teamPlayers.put(Team.NONE.name().toUpperCase(), new ArrayList());
        teamPlayers.put(Team.BLUE.name().toUpperCase(), new ArrayList());
        teamPlayers.put(Team.GREEN.name().toUpperCase(), new ArrayList());
        teamPlayers.put(Team.YELLOW.name().toUpperCase(), new ArrayList());
    }

    private void resetTeams() {
        teamPlayers.put(Team.RED.name().toUpperCase(), new ArrayList());
        teamPlayers.put(Team.NONE.name().toUpperCase(), new ArrayList());
        teamPlayers.put(Team.BLUE.name().toUpperCase(), new ArrayList());
        teamPlayers.put(Team.GREEN.name().toUpperCase(), new ArrayList());
        teamPlayers.put(Team.YELLOW.name().toUpperCase(), new ArrayList());
    }

    public final void sendScoreboard(Player player, PlayerData data) {
        // Both branches create every team on the player's client; they differ only in which team
        // the player joins, with NONE for players without a team.
        if(data.getTeam() == Team.NONE) {
            for (String team : teamPlayers.keySet()) {
                ScoreboardTeamPackets.createTeam(player, teamPlayers.get(team), team, Team.valueOf(team).getColor().toString());
            }
            ScoreboardTeamPackets.addToTeam(player, "NONE");
        } else {
            for (String team : this.teamPlayers.keySet()) {
                ScoreboardTeamPackets.createTeam(player, teamPlayers.get(team), team, Team.valueOf(team).getColor().toString());
            }
            ScoreboardTeamPackets.addToTeam(player, data.getTeam().name().toUpperCase());
        }
        sendObjective(player);
    }

    /**
     * Sends the objective of the current phase with its scores.
     */
    public final void sendObjective(Player player) {
        // Phase 0 uses objective SB with one score per map in the vote, looked up by map name in
        // teamNames and teamSizes; later phases use SC with one score per recorded team.
        if(game.getPhase() == 0) {
            ScoreboardObjectiveSender.sendObjective(player, "SB", this.scoreboardTitle);
            for(String map: game.getMapVoting().maps.values()) {
                ScoreboardPackets.sendScore(player, this.teamNames.get(map), "SB", this.teamSizes.get(map));
            }
        } else {
            ScoreboardObjectiveSender.sendObjective(player, "SC", this.scoreboardTitle);
            for (String team : this.teamNames.keySet()) {
                ScoreboardPackets.sendScore(player, this.teamNames.get(team), "SC", this.teamSizes.get(team));
            }
        }
    }

    /**
     * Records a playable team's player count under its name and, while a game runs, shows it to
     * every online player.
     */
    public final void updateTeam(Team team) {
        if (team == Team.NONE) {
            return;
        }
        // For example, RED with four players stores its display name and 4 under RED, and from
        // phase 1 on every online player gets that score under SC.
        teamNames.put(team.name(), team.getDisplayName());
        teamSizes.put(team.name(), team.getPlayers().size());
        if (game.getPhase() > 0) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                ScoreboardPackets.sendScore(p, team.getDisplayName(), "SC", team.getPlayers().size());
            }
        }
    }

    /**
     * These getters return the live maps, so callers' changes reach this scoreboard.
     */
    public final HashMap<String, List<Player>> getTeamPlayers() {
        return this.teamPlayers;
    }

    public final HashMap<String, String> getTeamNames() {
        return this.teamNames;
    }

    public final HashMap<String, Integer> getTeamSizes() {
        return this.teamSizes;
    }

    public final String getScoreboardTitle() {
        return this.scoreboardTitle;
    }

    public final void setScoreboardTitle(String name) {
        this.scoreboardTitle = name;
    }

}
