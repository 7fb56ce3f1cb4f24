/*
 * Links iron golems to arenas by their custom name, which is looked up in the arena manager's
 * arenasByName map. A golem that takes void damage is removed and its arena reloaded on the next
 * tick. Player damage is passed to the arena manager a tick later, while damage from anything else
 * is cancelled. On death the drops are cleared and the arena is marked. A player killer gains
 * experience and a recorded kill, and a team-coloured effect spawns where the golem died. After
 * golemRespawnMinutes the arena is reloaded, its stats are cleared and the reloaded arena is added
 * back.
 */
package me.Solnonor.listeners;

import me.Solnonor.Annihilation;
import me.Solnonor.EffectUtil;
import me.Solnonor.game.Arena;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public final class IronGolemListener implements Listener {
	Annihilation plugin;

	public IronGolemListener(Annihilation instance) {
		plugin = instance;
	}

	@EventHandler
	private void onGolemVoidDamage(EntityDamageEvent event) {
		if (event.getEntity() instanceof IronGolem) {
			final IronGolem golem;
			if ((golem = (IronGolem)event.getEntity()).getCustomName() == null) {
				return;
			}
			Arena arena;
			if ((arena = plugin.getArenaManager().arenasByName.get(golem.getCustomName())) == null) {
				return;
			}
			if (event.getCause() == EntityDamageEvent.DamageCause.VOID) {
				// The golem is removed at once, and runTask defers the reload to the next server
				// tick.
				event.getEntity().remove();
				Bukkit.getScheduler().runTask(plugin, new Runnable() {
					@Override
					public final void run() {
						// The arena returned by reloadArena is the one registered through
						// addArena.
						final Arena reloaded = IronGolemListener.this.plugin.getArenaManager().reloadArena(arena);
						IronGolemListener.this.plugin.getArenaManager().addArena(reloaded);
					}
				});
			}
		}
	}

	@EventHandler
	private void onGolemDamaged(final EntityDamageByEntityEvent event) {
		if (event.getEntity() instanceof IronGolem) {
			if (!(event.getDamager() instanceof Player)) {
				// Non-player damage is cancelled, but named golems still reach the code below, so
				// handleGolemDamage is scheduled for those hits too.
				event.setCancelled(true);
			}
			final IronGolem golem;
			if ((golem = (IronGolem)event.getEntity()).getCustomName() == null) {
				return;
			}
			final Arena arena;
			if ((arena = plugin.getArenaManager().arenasByName.get(golem.getCustomName())) == null) {
				return;
			}
			Bukkit.getScheduler().runTask(plugin, new Runnable() {
				@Override
				public final void run() {
					IronGolemListener.this.plugin.getArenaManager().handleGolemDamage(arena, golem);
				}
			});
		}
	}

	@EventHandler
	private void onGolemDeath(EntityDeathEvent event) {
		if (event.getEntity() instanceof IronGolem) {
			final IronGolem golem;
			if ((golem = (IronGolem)event.getEntity()).getCustomName() == null) {
				return;
			}
			final Arena arena;
			if ((arena = plugin.getArenaManager().arenasByName.get(golem.getCustomName())) == null) {
				return;
			}
			// Clearing the drops means a golem death leaves no items.
			event.getDrops().clear();
			arena.markGolemDead();
			// Deaths with no player killer skip the experience, the kill record and the effect.
			if (golem.getKiller() != null) {
				Player killer;
				// The experience amount is read from the Exp-boss-kill key in config.yml.
				PlayerData.addExperience(killer = golem.getKiller(), this.plugin.getConfigManager().getConfig("config.yml").getInt("Exp-boss-kill"));
				this.plugin.getStatsManager().recordKill(arena, killer, PlayerData.get(killer).getTeam());
				// The delay is in ticks at 20 per second, so a golemRespawnMinutes of 5 waits 20 *
				// 5 * 60 = 6000 ticks.
				Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
					@Override
					public final void run() {
						final Arena reloaded = IronGolemListener.this.plugin.getArenaManager().reloadArena(arena);
						IronGolemListener.this.plugin.getStatsManager().clearArena(arena);
						IronGolemListener.this.plugin.getArenaManager().addArena(reloaded);
					}
				}, 20 * this.plugin.golemRespawnMinutes * 60);
				Location location = event.getEntity().getLocation();
				PlayerData.get(killer).getTeam();
				// Both effect colours come from the killer's team.
				Color color = Team.toColor(PlayerData.get(killer).getTeam());
				PlayerData.get(killer).getTeam();
				EffectUtil.spawnEffect(location, color, Team.toColor(PlayerData.get(killer).getTeam()));
				return;
			}
			// With no player killer, the arena is rebuilt after the same delay.
			scheduleRespawn(arena);
		}
	}
	
	/**
	 * Runs the same reload, stats clearing and re-adding as the killer branch, after the same
	 * delay in ticks.
	 */
	private void scheduleRespawn(final Arena arena) {
        Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
            @Override
            public final void run() {
                final Arena reloaded = IronGolemListener.this.plugin.getArenaManager().reloadArena(arena);
                IronGolemListener.this.plugin.getStatsManager().clearArena(arena);
                IronGolemListener.this.plugin.getArenaManager().addArena(reloaded);
            }
        }, 20 * plugin.golemRespawnMinutes * 60);
	}
}
