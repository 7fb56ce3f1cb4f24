/*
 * Builds colored chat lines and broadcasts game announcements. The chat methods join a channel
 * tag, an optional Vault prefix, a team-colored name and the message, then send the result to
 * every online player or only to team members. The announcements fill message templates from the
 * plugin's messages and broadcast them as header, body and footer lines. A flag set through
 * setRomanNumerals changes how formatNumber writes phase numbers.
 */
package me.Solnonor.chat;

import me.Solnonor.Annihilation;
import me.Solnonor.EffectUtil;
import me.Solnonor.game.Arena;
import me.Solnonor.game.GameSettings;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;
import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.VaultHook;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public final class ChatMessenger {

    private Annihilation plugin;
    /**
     * Off by default; when on, formatNumber writes 1 to 10 as roman numerals.
     */
    private boolean romanNumerals = false;

    public ChatMessenger(Annihilation instance) {
        this.plugin = instance;
    }

    public final void setRomanNumerals(boolean romanNumerals) {
        this.romanNumerals = romanNumerals;
    }

    public final void sendAllChat(Team team, Player p, String msg, boolean dead) {
        String teamSource = "";
        String username = "";
        // The reset code follows names and prefixes so their colors do not carry over into the
        // message text.
        String chat = "" + ChatColor.RESET;

        // Senders without a team get the Lobby tag and an uncolored name, and the dead flag is
        // ignored for them.
        if (team == Team.NONE) {
            teamSource = "§8[§5Lobby§8]";
            username = chat + p.getName();
        } else {
            teamSource = "§8[" + team.getColor() + "All§8]";
            username = team.getColor() + p.getName();
            if (dead) {
                teamSource = "§8[§4DEAD§8] " + teamSource;
            }
        }

        String finalMessage = "";

        if (VaultHook.loaded) {
            String prefix = VaultHook.getPlayerPrefix(p.getName());

            // An empty prefix adds nothing; otherwise the prefix goes after the tag, followed by a
            // reset.
            if (!prefix.equals("")) {
                teamSource += " " + prefix + chat;
            }

            // The result has the form tag, optional prefix, space, colored name, reset, ": " and
            // then the message.
            finalMessage = teamSource + " " + username + chat + ": " + msg;
        } else {
            finalMessage = teamSource + " " + username + chat + ": " + msg;
        }

        // Every online player receives the line, whatever their team.
        for (Player player : NmsReflection.getOnlinePlayers()) {
            player.sendMessage(finalMessage);
        }
    }

    public final void sendTeamChat(Team team, Player p, String msg, boolean dead) {
        // Senders without a team fall back to all-chat, and the dead tag is dropped.
        if (team == Team.NONE) {
            sendAllChat(team, p, msg, false);
            return;
        }

        // The gray brackets here against the dark gray "All" brackets let players tell team chat
        // from all-chat.
        String tag = "§7[" + team.getColor() + "Team§7]";
        if (dead) {
            tag = "§8[§4DEAD§8] " + tag;
        }
        String chat = "" + ChatColor.RESET;

        String finalMessage = "";

        if (VaultHook.loaded) {
            String prefix = VaultHook.getPlayerPrefix(p.getName());

            if (!prefix.equals("")) {
                tag += " " + prefix + chat;
            }
            finalMessage = tag + " " + team.getColor() + p.getName() + chat + ": " + msg;
        } else {
            finalMessage = tag + " " + team.getColor() + p.getName() + chat + ": " + msg;
        }

        // Only the players listed for the team receive the line.
        for (Player member : team.getPlayers()) {
            member.sendMessage(finalMessage);
        }
    }

    private static void broadcast(String message) {
        Bukkit.broadcastMessage(message);
    }

    /**
     * The header takes the destroyed team's color; the body names the player in the attacker
     * team's color and fills %playerTeam% with the attacker team's name.
     */
    public final void announceNexusDestroyed(Team attacker, Team team, Player p) {
        broadcast(plugin.getMessages().getMessage("NEXUS_DESTROY_HEADER").replace("%teamColor%", team.getColor().toString()));
        broadcast(plugin.getMessages().getMessage("NEXUS_DESTROY_MESSAGE").replace("%attacker%", attacker.getColor().toString() + p.getName()).replace("%playerTeam%", attacker.getName()).replace("%destroyTeam%", team.getName()));
        broadcast(plugin.getMessages().getMessage("NEXUS_DESTROY_FOOTER"));
    }

    /**
     * The line is returned rather than sent, so the caller chooses who receives it.
     */
    public final String nexusDamageMessage(Player p, Team team, Team damagedTeam) {
        return plugin.getMessages().getMessage("GAME_NEXUS_DAMAGE").replace("%player%", teamPrefixedName(p, team)).replace("%team%", damagedTeam.getName());
    }

    private static String teamPrefixedName(Player p, Team team) {
        return team.getColor() + p.getName();
    }

    public final void announcePhase(int phase) {
        broadcast(plugin.getMessages().getMessage("PHASE_HEADER"));
        broadcast(plugin.getMessages().getMessage("PHASE_START").replace("%phaseColor%", EffectUtil.getPhaseColor(phase)).replace("%phaseNumber%", formatNumber(phase)));

        // Phase 1 text names the next phase through formatNumber(2). Phase 4 text is skipped when
        // GameSettings.announcePhaseFour is false. Any other number adds no middle line but still
        // gets the header and footer.
        switch (phase) {
            case 1:
                broadcast(plugin.getMessages().getMessage("PHASE_1").replace("%phaseNumber%", formatNumber(2)));
                break;
            case 2:
                broadcast(plugin.getMessages().getMessage("PHASE_2_1"));
                broadcast(plugin.getMessages().getMessage("PHASE_2_2"));
                break;
            case 3:
                broadcast(plugin.getMessages().getMessage("PHASE_3"));
                break;
            case 4:
                if (!GameSettings.announcePhaseFour) {
                    break;
                }
                broadcast(plugin.getMessages().getMessage("PHASE_4"));
                break;
            case 5:
                broadcast(plugin.getMessages().getMessage("PHASE_5"));
                break;
        }

        broadcast(plugin.getMessages().getMessage("PHASE_FOOTER"));
    }

    public final void announceWinner(Team team) {
        // Team.NONE stands for a stopped game, so fixed text replaces the win templates.
        if (team == Team.NONE) {
            String header = "§8================[ §4Game Stopped §8]============";
            broadcast(header);
            String message = "§cGame is stopped by administrator! Restarting game...";
            broadcast(message);
            String footer = "§8==========================================";
            broadcast(footer);

            return;
        }

        broadcast(plugin.getMessages().getMessage("GAME_WIN_HEADER").replace("%teamColor%", team.getColor().toString()));
        broadcast(plugin.getMessages().getMessage("GAME_WIN_MESSAGE").replace("%winTeam%", team.getName()));
        broadcast(plugin.getMessages().getMessage("GAME_WIN_FOOTER"));
    }

    public final void announceBossRespawn(Arena arena, Player p, Team team) {
        broadcast(plugin.getMessages().getMessage("BOSS_RESPAWN_HEADER"));
        // Arena boss names use & color codes, which are turned into § before insertion.
        broadcast(plugin.getMessages().getMessage("BOSS_RESPAWN_MESSAGE").replace("%boss%", arena.getBossName().replace("&", "§")).replace("%killer%", teamPrefixedName(p, team)));
        broadcast(plugin.getMessages().getMessage("BOSS_RESPAWN_FOOTER"));
    }

    public final void announceBossDeath(Arena arena) {
        broadcast(plugin.getMessages().getMessage("BOSS_DEATH_HEADER"));
        broadcast(plugin.getMessages().getMessage("BOSS_DEATH_MESSAGE").replace("%boss%", arena.getBossName().replace("&", "§")));
        broadcast(plugin.getMessages().getMessage("BOSS_DEATH_FOOTER"));
    }

    /**
     * The victim is colored first through colorDeathMessage, then the killer's name is colored in
     * the result. A null team falls back to dark purple.
     */
    public final String colorKillerMessage(Player dead, Player killer, String message) {
        String teamColor = "" + ChatColor.DARK_PURPLE;

        Team team = PlayerData.get(killer).getTeam();
        if (team != null) {
            teamColor = team.getColor().toString();
        }

        // The trailing gray makes the rest of the sentence return to gray after the name.
        String tKiller = teamColor + killer.getName() + ChatColor.GRAY;

        String m = ChatColor.GRAY + colorDeathMessage(dead, message);
        m = m.replace(killer.getName(), tKiller);

        return m;
    }

    public static String colorDeathMessage(Player dead, String message) {
        String teamColor = "" + ChatColor.DARK_PURPLE;

        Team team = PlayerData.get(dead).getTeam();
        if (team != null) {
            teamColor = team.getColor().toString();
        }

        String tDead = teamColor + dead.getName() + ChatColor.GRAY;

        String m = ChatColor.GRAY + message;
        m = m.replace(dead.getName(), tDead);

        // When the marker sequence is present, only the text before its first occurrence is kept.
        if (m.contains(" \u010f\u017c\u02dd8\u010f\u017c\u02dd")) {
            String[] split = m.split(" \u010f\u017c\u02dd8\u010f\u017c\u02dd");
            m = split[0];
        }
        m = m.replace("was slain by", "was killed by");

        return m;
    }

    /**
     * Gives plain digits when the flag is off. When it is on, 1 to 10 become roman numerals, while
     * 0 and anything outside 0 to 10 stay decimal: 4 gives "IV", but 12 gives "12".
     */
    public final String formatNumber(int i) {
        if (!romanNumerals) {
            return i + "";
        }
        switch (i) {
            case 0:
                return "0";
            case 1:
                return "I";
            case 2:
                return "II";
            case 3:
                return "III";
            case 4:
                return "IV";
            case 5:
                return "V";
            case 6:
                return "VI";
            case 7:
                return "VII";
            case 8:
                return "VIII";
            case 9:
                return "IX";
            case 10:
                return "X";
            default:
                return i + "";
        }
    }

}
