/*
 * Enforces the game's rules through Bukkit events: portal use, nexus damage, buckets near a nexus,
 * blocked reload commands, weather, lobby food and drops, kick messages, respawns and deaths. Each
 * handler reads shared state through the plugin reference, including the phase, messages,
 * config.yml, stats and managers. The death handler changes stats and the death message right
 * away, then sends the respawn one tick later and removes effects five ticks later. The respawn
 * handler sets the spawn and kit, then acts 20 ticks later on players whose team's nexus is no
 * longer alive.
 */
package me.Solnonor.listeners;

import me.Solnonor.Annihilation;
import me.Solnonor.EffectUtil;
import me.Solnonor.chat.ChatMessenger;
import me.Solnonor.compat.EssentialsHook;
import me.Solnonor.game.Kit;
import me.Solnonor.game.Nexus;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;
import me.Solnonor.packets.RespawnSender;
import me.Solnonor.stats.StatType;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public final class GameListener implements Listener {
	
	private Annihilation plugin;

	public GameListener(Annihilation plugin) {
		this.plugin = plugin;
	}

	/*
	 * If a player steps in a portal, teleport them to the lobby spawn or to
	 * their team spawn.
	 */
	@EventHandler
	private void onPlayerPortal(PlayerPortalEvent event) {
		final Player player = event.getPlayer();
		final PlayerData data = PlayerData.get(player);

		// The portal trip is always cancelled; the player is only ever moved by the teleports
		// below.
		event.setCancelled(true);

		// Players without a team go to the lobby spawn
		if (data.getTeam() == Team.NONE) {
			player.teleport(plugin.getLobbyManager().getLobbySpawn());
		} else {
			player.teleport(data.getTeam().getSpawn());
			
			// One second later
			Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
				public final void run() {
					// Runs after the teleport above, once the player is already at the team spawn.
					EffectUtil.sendToSpawn(player, GameListener.this.plugin.getMapManager());
				}
			}, 20L);
		}
	}

	/*
	 * A nexus block stays in place. From phase 2 on, each time an enemy breaks it the nexus loses
	 * one health; at 0 it is destroyed and the last team keeping a nexus wins.
	 */
	@EventHandler
	private void onNexusBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		Team attacker = PlayerData.get(player).getTeam();
		// The teams are searched for a nexus at the broken block; a block that matches no nexus
		// passes through untouched.
		for (Team team : Team.getAll()) {
			Nexus nexus = team.getNexus();
			if (!event.getBlock().getLocation().equals(nexus.getLocation())) {
				continue;
			}
			// Cancelled before the rule checks, so a nexus block never actually breaks, even when
			// the hit does no damage.
			event.setCancelled(true);
			// No damage before phase 2, from the nexus's own team, from players without a team, or
			// to a nexus that is no longer alive.
			if (plugin.getPhase() < 2 || team == attacker || attacker == Team.NONE || !nexus.isAlive()) {
				return;
			}
			nexus.setHealth(nexus.getHealth() - 1);
			plugin.getStatsManager().addStat(StatType.NEXUS_DAMAGE, player, 1);
			Bukkit.broadcastMessage(plugin.getChatMessenger().nexusDamageMessage(player, attacker, team));
			// isAlive is checked before and after the decrement, so the announcement and winner
			// check run only on the hit that makes the nexus stop being alive.
			if (!nexus.isAlive()) {
				plugin.getChatMessenger().announceNexusDestroyed(attacker, team, player);
				plugin.checkWinner();
			}
			// Stops after the first matching nexus, so a single break damages at most one team.
			return;
		}
	}

	/*
	 * If a player tries to empty a bucket near the Nexus, disallow it.
	 */
	@EventHandler
	private void onBucketEmpty(PlayerBucketEmptyEvent event) {
		// Only once the game has started.
		if (plugin.getPhase() > 0) {
			Player player = event.getPlayer();
			Block clickedBlock;

			// Without a clicked block there is no location to compare against the nexus.
			if ((clickedBlock = event.getBlockClicked()) == null) {
				return;
			}
			if (EffectUtil.isNearNexus(clickedBlock.getLocation(), plugin)) {
				// Only water and lava buckets are refused near the nexus, and both use the same
				// message; any other bucket is allowed.
				if (event.getBucket() == Material.WATER_BUCKET) {
					player.sendMessage(plugin.getMessages().getMessage("PLAYER_BREAK_LOC_NEXUS"));
					event.setCancelled(true);
				}
				
				if (event.getBucket() == Material.LAVA_BUCKET) {
					player.sendMessage(plugin.getMessages().getMessage("PLAYER_BREAK_LOC_NEXUS"));
					event.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	private void onServerCommand(ServerCommandEvent event) {
		String command;
		
		// Console commands come without a leading slash, and the match is exact, so these three
		// names are intercepted only when given with no arguments.
		if ((command = event.getCommand()).equals("reload") || command.equals("bukkit:reload") || command.equals("minecraft:reload")) {
			event.getSender().sendMessage(plugin.getMessages().getMessage("PREFIX") + " §cReload command is not allowed bacause annihilation plugin have features what cannot support reloading server! If you need again load plugin or load changed plugin data is need server restart");
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	private void onPlayerCommand(PlayerCommandPreprocessEvent event) {
		String command = event.getMessage();
		
		// Player commands keep their leading slash; only players holding bukkit.command.reload are
		// intercepted here.
		if (event.getPlayer().hasPermission("bukkit.command.reload") && (command.equals("/reload") || command.equals("/bukkit:reload") || command.equals("/minecraft:reload"))) {
			event.getPlayer().sendMessage(plugin.getMessages().getMessage("PREFIX") + " §cReload command is not allowed bacause annihilation plugin have features what cannot support reloading server! If you need again load plugin or load changed plugin data is need server restart");
			event.setCancelled(true);
		}
	}

	/*
	 * Outside the world named "world", cancel weather changes.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	private static void onWeatherChange(WeatherChangeEvent event) {
		// HIGHEST priority runs after lower-priority handlers, so this cancellation outweighs
		// their choices.
		if (!event.getWorld().getName().equals("world")) {
			event.setCancelled(true);
		}
	}

	/*
	 * If in the lobby world, keep food at max.
	 */
	@EventHandler
	private static void onFoodLevelChange(FoodLevelChangeEvent event) {
		if (event.getEntity().getWorld().getName().equals("lobby")) {
			// 20 is the full food bar.
			event.setFoodLevel(20);
			event.setCancelled(true);
		}
	}

	/*
	 * Don't show kick messages
	 */
	@EventHandler
	private static void onPlayerKick(PlayerKickEvent event) {
		// A null leave message means no message is broadcast when the player is kicked.
		event.setLeaveMessage(null);
	}
	
	@EventHandler
	private void onPlayerDropItem(PlayerDropItemEvent event) {
		
		// World lobby
		if (event.getPlayer().getWorld().getName().equals("lobby")) {
			event.setCancelled(true);
		}
		
		// This check is separate from the lobby check, so either one alone cancels the drop and
		// keeps the item in the inventory.
		if (plugin.getDropGuard().isBlocked(event.getPlayer())) {
			event.setCancelled(true);
		}
		
	}
	
	/*
	 * If the team's Nexus is dead and they respawn - kick them or send them
	 * to the configured server.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	private void onPlayerRespawn(PlayerRespawnEvent event) {
		final Player player = event.getPlayer();
		PlayerData data = PlayerData.get(player);

		// With the Essentials spawn hook on, the respawn location is left as it is and the hook
		// teleports the player instead.
		if (EssentialsHook.essentialsSpawnEnabled) {
			EssentialsHook.teleportToSpawn(player);
		} else {
			event.setRespawnLocation(data.getTeam().getSpawn());
		}

		// The current kit is reapplied with the current team on every respawn.
		data.getKit().applyTo(player, data.getTeam());
		
		if (!data.getTeam().getNexus().isAlive() && data.getTeam() != Team.NONE) {
			// The 20-tick delay gives the player time to respawn before being kicked or moved.
			Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
				
				public void run() {
					// config.yml is read when the task runs, not at respawn time. If
					// serverRestartPlayerAction.enable is false the player is kicked; if it is
					// true they get a message and are sent to the server in
					// serverRestartPlayerAction.server.
					if (!plugin.getConfigManager().getConfig("config.yml").getBoolean("serverRestartPlayerAction.enable")) {
						player.kickPlayer(GameListener.this.plugin.getMessages().getMessage("GAME_NO_NEXUS"));
					} else {
						player.sendMessage(GameListener.this.plugin.getMessages().getMessage("PREFIX") + plugin.getMessages().getMessage("GAME_NO_NEXUS"));
						EffectUtil.sendToServer(player, plugin.getConfigManager().getConfig("config.yml").getString("serverRestartPlayerAction.server"));
					}
				}
			}, 20L);
		}
	}

	/*
	 * On death: update visibility and stats, build the death message and
	 * schedule the follow-up tasks.
	 */
	@EventHandler
	private void onPlayerDeath(PlayerDeathEvent event) {
		final Player victim = event.getEntity();
		PlayerData data;
		final Player killer;
		
		// Hide players whose Nexus is destroyed
		if (plugin.getPhase() > 0) {
			// Only once the game has started: a victim whose nexus is no longer alive is marked
			// not alive and hidden from every player online at that moment.
			if (!(data = PlayerData.get(victim)).getTeam().getNexus().isAlive()) {
				data.setAlive(false);
				
				for (Player online : Bukkit.getOnlinePlayers()) {
					online.hidePlayer(victim);
				}
			}
		} 

		// Deaths++
		plugin.getStatsManager().setStat(StatType.DEATHS, victim,
				plugin.getStatsManager().getStat(StatType.DEATHS, victim) + 1);
		
		
		// Kills are counted only for a killer other than the victim; deaths with no killer, and
		// self-kills, take the else branch.
		if ((killer = victim.getKiller()) != null && !victim.getKiller().equals(victim)) {
			
			plugin.getStatsManager().addStat(StatType.KILLS, killer, 1);
			// The amount of experience comes from Exp-player-kill in config.yml.
			PlayerData.addExperience(killer, plugin.getConfigManager().getConfig("config.yml").getInt("Exp-player-kill"));
			
			String deathMsg = plugin.getMessages().getMessage("PLAYER_DEATH_KILL").replace("%player%",
					victim.getName());

			Team team = PlayerData.get(killer).getTeam();
			String killerColor = team != null ? team.getColor().toString()
					: ChatColor.DARK_PURPLE.toString();
			// For a red-team killer named Steve this gives §cSteve§7, and the trailing gray turns
			// the rest of the message back to gray.
			String killerName = killerColor + killer.getName() + ChatColor.GRAY;
			String customMessage = ChatColor.GRAY + plugin.getChatMessenger().colorDeathMessage(victim, deathMsg);
			// The killer's name goes in at %killer% alone, after the victim's is coloured.
			String deathMessage = customMessage.replace("%killer%", killerName);

			event.setDeathMessage(deathMessage);
			
			// The berserker effect goes to the killer, not the victim.
			if (PlayerData.get(killer).getKit() == Kit.BERSERKER) {
				EffectUtil.applyBerserker(killer);
			}
			
			
		} else {
			String victimName = event.getEntity().getName();
			// A vanilla message containing "died" is replaced with PLAYER_DEATH_CUSTOM; any other
			// message is rebuilt from the damage cause.
			if (!event.getDeathMessage().contains("died")) {
				event.setDeathMessage(plugin.getChatMessenger().colorDeathMessage(victim,
				 buildDeathMessage(event,
				 victimName)));
			} else {
				event.setDeathMessage(plugin.getChatMessenger().colorDeathMessage(victim,
						 plugin.getMessages().getMessage("PLAYER_DEATH_CUSTOM").replace("%player%", victimName)));
						}
		}

		// Drop all of the victim's experience
		event.setDroppedExp(victim.getTotalExperience());
		
		// Deferred one tick so the respawn is sent after the death event has finished.
		Bukkit.getScheduler().runTaskLater(this.plugin, new Runnable() {
			public final void run() {
				RespawnSender.sendRespawn(victim);
			}
		}, 1L);

		// Five ticks is later than the one-tick respawn task above, so effects are removed after
		// the respawn has been sent.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
			public final void run() {
				EffectUtil.removeEffects(victim);
			}
		}, 5L);
	}
	
	
	/**
	 * Picks a message by the last damage cause and puts the victim's name in place of %player%.
	 * FIRE and FIRE_TICK share a message. A missing cause, or one not listed, returns the current
	 * death message unchanged.
	 */
	private String buildDeathMessage(final PlayerDeathEvent event, String victim) {
	    if (event.getEntity().getLastDamageCause() == null) {
	        return event.getDeathMessage();
	    }
	    switch (event.getEntity().getLastDamageCause().getCause()) {
	        case PROJECTILE:
	            return plugin.getMessages().getMessage("PLAYER_DEATH_PROJECTILE").replace("%player%", victim);
	        case SUFFOCATION:
	            return plugin.getMessages().getMessage("PLAYER_DEATH_SUFFOCATION").replace("%player%", victim);
	        case FALL:
	            return plugin.getMessages().getMessage("PLAYER_DEATH_FALL").replace("%player%", victim);
	        case FIRE:
	            return plugin.getMessages().getMessage("PLAYER_DEATH_FIRE").replace("%player%", victim);
	        case LAVA:
	            return plugin.getMessages().getMessage("PLAYER_DEATH_LAVA").replace("%player%", victim);
	        case FIRE_TICK:
	            return plugin.getMessages().getMessage("PLAYER_DEATH_FIRE").replace("%player%", victim);
	        case DROWNING:
	            return plugin.getMessages().getMessage("PLAYER_DEATH_DROWNING").replace("%player%", victim);
	        case VOID:
	            return plugin.getMessages().getMessage("PLAYER_DEATH_VOID").replace("%player%", victim);
	        case POISON:
	            return plugin.getMessages().getMessage("PLAYER_DEATH_POISON").replace("%player%", victim);
	        default:
	            return event.getDeathMessage();
	    }
	}

}
