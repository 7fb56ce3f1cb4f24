/*
 * Intercepts each chat message, decides whether it goes to every player or only to the sender's
 * team, and hands it to the plugin's chat messenger. A leading "!" selects all-chat, and a player
 * without a team always uses all-chat.
 */
package me.Solnonor.chat;

import me.Solnonor.Annihilation;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public final class ChatListener implements Listener {

    private final Annihilation plugin;

    /**
     * Creates chat listener with param instance of plugin
     */
    public ChatListener(Annihilation plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    private void onChat(AsyncPlayerChatEvent e) {

        Player p = e.getPlayer();
        PlayerData data = PlayerData.get(p);
        Team team = data.getTeam();

        boolean all = false;
        // Nobody is tagged dead while the phase is 0, even if their data says they are not alive.
        boolean dead = !data.isAlive() && plugin.getPhase() > 0;

        String msg = e.getMessage();
        // "!hi" goes to all-chat as "hi", while a lone "!" stays in team chat as the literal "!"
        // because stripping it would leave an empty message.
        if (e.getMessage().startsWith("!") && !e.getMessage().equalsIgnoreCase("!")) {
            all = true;
            msg = msg.substring(1);
        }

        if (team == Team.NONE) {
            all = true;
        }

        if (all) {
            plugin.getChatMessenger().sendAllChat(team, p, msg, dead);
        } else {
            plugin.getChatMessenger().sendTeamChat(team, p, msg, dead);
        }

        // Cancelled so the server does not also send the raw, unformatted line on top of the
        // messenger's output.
        e.setCancelled(true);
    }
}
