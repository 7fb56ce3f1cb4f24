/*
 * Runs the restart countdown after a game: startCountdown removes iron golems from the current map
 * world, ends the game and starts two repeating sync tasks. One updates every online player's boss
 * bar each second and acts when the shared counter reaches zero. The other spawns coloured effects
 * at team locations every two seconds. Both end only through stopTasks, which then runs any
 * configured restart commands.
 */
package me.Solnonor.config;

import java.util.Iterator;

import me.Solnonor.Annihilation;
import me.Solnonor.EffectUtil;
import me.Solnonor.bossbar.BossBarManager;
import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;
import me.Solnonor.compat.ViaVersionHook;
import me.Solnonor.game.Team;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public final class GameCountdown {
    private final Annihilation game;
    /**
     * Seconds left, lowered once per restart-task run; it can go below zero before the task stops.
     */
    private long remainingTime;

    private long totalTime;

    /**
     * Scheduler ids kept so stopTasks can cancel both tasks.
     */
    private int restartTaskId;

    private int particleTaskId;

    /**
     * The restart task runs every 20 ticks, so the countdown is given in seconds.
     */
    public GameCountdown(Annihilation pl, long seconds) {
        this.game = pl;
        totalTime = seconds;
    }

    /**
     * Needs a loaded map, because the current map's world is read first; gameTime only fills
     * %totalTime%, while the countdown length comes from the constructor.
     */
    public final void startCountdown(long gameTime, Color color) {
        for (Entity entity : this.game.getLobbyManager().getCurrentMap().getWorld().getEntities()) {
            if (entity.getType() == EntityType.IRON_GOLEM) {
                entity.remove();
            }
        }

        this.remainingTime = totalTime;
        this.game.endGame();
        String formattedTime = TimeFormat.format(gameTime);
        this.restartTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(this.game, new Runnable() {
            @Override
            public final void run() {
                // With restart player actions disabled, the countdown stops at zero; when enabled,
                // players are sent to the configured server and the bar keeps counting until -2
                // stops it. With five seconds, the bar shows 5 to 1 in the first case and 5 to -1
                // in the second.
                if (remainingTime == 0) {
                    if (!game.getConfigManager().getConfig("config" +
                            ".yml").getBoolean("serverRestartPlayerAction" +
                            ".enable")) {
                        stopTasks();
                        return;
                    }
                    String server = game.getConfigManager().getConfig("config" +
                            ".yml").getString("serverRestartPlayerAction" +
                            ".server");
                    Player[] players = NmsReflection.getOnlinePlayers();
                    int i = players.length;
                    for (int index = 0; index < i; ++index) {
                        Player player = players[index];
                        EffectUtil.sendToServer(player, server);
                    }
                }

                if (remainingTime == -2) {
                    stopTasks();
                    return;
                }
                String message = game.getMessages().getMessage("BOSS_BAR_RESTART").replace("%totalTime%", formattedTime).replace("%time%", String.valueOf(remainingTime));
                // Share of the countdown left, for example 3 of 10 seconds gives 0.3.
                float progress = (float) remainingTime / totalTime;
                Player[] players = NmsReflection.getOnlinePlayers();
                int i = players.length;
                for (int index = 0; index < i; ++index) {
                    Player player = players[index];
                    // With the hook loaded on a v1_8 server, clients on protocol 47 get a full bar
                    // from BossBarManager, and all others get the real progress through the hook.
                    if (ViaVersionHook.loaded && ServerVersion.isV1_8) {
                        if (ServerVersion.getProtocolVersion(player) != 47) {
                            ViaVersionHook.updateBossBar(message, progress);
                        }

                        if (ServerVersion.getProtocolVersion(player) == 47) {
                            BossBarManager.updateBossBar(player, message, 1.0F);
                        }
                    } else {
                        BossBarManager.updateBossBar(player, message, progress);
                    }
                }
                remainingTime--;
            }
        }, 0L, 20L);
        // Every 40 ticks, spawns the effect at each location of each team except NONE.
        this.particleTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(this.game, new Runnable() {
            private GameCountdown countdown;

            @Override
            public final void run() {
                Team[] teams;
                int count = (teams = Team.values()).length;
                for (int index = 0; index < count; ++index) {
                    Team team = teams[index];
                    if (team != Team.NONE) {
                        Iterator<Location> locations = team.getLocations().iterator();

                        while (locations.hasNext()) {
                            Location location = locations.next();
                            EffectUtil.spawnEffect(location, color, color);
                        }
                    }
                }

            }
        }, 0L, 40L);
    }

    /**
     * The tasks are cancelled before the commands run; the commands run as the console, in list
     * order, and only when runRestartCommands is set.
     */
    private void stopTasks() {
        Bukkit.getScheduler().cancelTask(restartTaskId);
        Bukkit.getScheduler().cancelTask(particleTaskId);
        if (game.runRestartCommands) {
            Iterator<String> commands = game.getRestartCommands().iterator();

            while (commands.hasNext()) {
                String c = commands.next();
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), c);
            }
        }

    }
}
