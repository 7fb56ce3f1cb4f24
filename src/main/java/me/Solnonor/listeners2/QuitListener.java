/*
 * Handles a quit during a running game outside the lobby. The player's inventory, armour and vital
 * stats are snapshotted and the player is marked dead. Then, when the NPC manager is enabled, the
 * team is not NONE and its nexus is alive, the snapshot is stored with the NPC manager and a
 * named, equipped zombie is spawned where they stood. The name goes into the plugin's NPC map,
 * which JoinListener checks to refuse logins. A task 400 ticks later removes the name and the
 * zombie. A player standing over only air gets their NPC entry removed instead.
 */
package me.Solnonor.listeners2;

import java.util.ArrayList;

import me.Solnonor.Annihilation;
import me.Solnonor.compat.ServerVersion;
import me.Solnonor.compat.ViaVersionHook;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;
import me.Solnonor.packets.ScoreboardTeamPackets;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A listener class for the event PlayerQuitEvent
 *
 */
public final class QuitListener implements Listener {
	private Annihilation game;

	public QuitListener(Annihilation game) {
		this.game = game; // Sets the game value to the current instance of the Annihilation class passed
	}

	@EventHandler
	private void onQuit(PlayerQuitEvent event) // Called once a player quits
	{
		event.setQuitMessage(null);
		final Player player = event.getPlayer(); // The player that has quit
		// Boss bar removal through ViaVersion happens only on a 1.8 server when the client's
		// protocol version is not 47.
		if (ViaVersionHook.loaded && ServerVersion.isV1_8 && ServerVersion.getProtocolVersion(player) != 47) {
			ViaVersionHook.removePlayerFromBossBar(player);
		}
		// Each session map key is used as a scoreboard team name; this runs before the phase
		// checks, so lobby quits are cleaned up too.
		for (String team : this.game.getPlayerSessions().getSessionMap().keySet()) {
			ScoreboardTeamPackets.removeFromTeam(event.getPlayer(), team);
		}
		// In phase 0, or in the lobby world, no snapshot is taken and the dead flag stays unset.
		if (this.game.getPhase() == 0) {
			return;
		}
		if (player.getWorld().getName().equals("lobby") && this.game.getPhase() > 0) {
			return;
		}
		final PlayerData data = PlayerData.get(player);
		final String playerName = player.getName();
		final ItemStack[] armor = player.getInventory().getArmorContents();
		final ItemStack[] inv = player.getInventory().getContents();
		// Health is capped at 20, so the value stored and given to the zombie never exceeds 20;
		// for example 26 becomes 20.
		Double health = player.getHealth() > 20.0d ? 20.0d : player.getHealth();
		final Float saturation = player.getSaturation();
		final int level = player.getLevel();
		final int gameMode = player.getGameMode().getValue();
		final int food = player.getFoodLevel();
		final float exhaustion = player.getExhaustion();
		final float exp = player.getExp();
		final Team team = data.getTeam();
		// The dead (left mid-game) flag is set even when the checks below stop an NPC from being made.
		data.setDead(true);
		if (!this.game.getNpcManager().isEnabled()) {
			return;
		}
		if (team == Team.NONE) {
			return;
		}
		if (!data.getTeam().getNexus().isAlive()) {
			return;
		}
		Location loc = player.getLocation();
		ArrayList<Material> list = new ArrayList<Material>();
		int x = loc.getBlockX();
		int y = loc.getBlockY();
		int z = loc.getBlockZ();
		// Collects the block column under the player from y 0 up to y-1; at y 64 that is 64
		// blocks, and at y 0 or below the list is empty.
		for (int posY = 0; posY < y; ++posY) {
			if (posY != y) {
				Location location = new Location(loc.getWorld(), x, posY, z);
				list.add(location.getBlock().getType());
			}
		}
		// An empty list also counts as all air, so no zombie is spawned and any stored NPC for the
		// name is removed.
		if (isAllAir(list)) {
			this.game.getNpcManager().remove(playerName);
			return;
		}
		this.game.getNpcManager().storeNpc(playerName, armor, inv, health, saturation, level, gameMode, food, exhaustion, exp, team);
		World w = player.getWorld();
		final Zombie zombie = w.spawn(player.getLocation(), Zombie.class);
		if (ServerVersion.isV1_8) {
			zombie.setVillager(false);
		}
		zombie.setBaby(false);
		zombie.setHealth(health);
		zombie.setCanPickupItems(false);
		zombie.setCustomName(String.valueOf(team.getPrefix()) + playerName);
		zombie.getEquipment().setItemInHand(player.getItemInHand());
		zombie.getEquipment().setArmorContents(armor);
		if (!this.game.getNpcPlayers().containsKey(playerName)) {
			this.game.getNpcPlayers().put(playerName, player);
		}
		// 400 ticks is 20 seconds at the standard 20 ticks per second.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this.game, new Runnable() {
			@Override
			public final void run() {
				if (QuitListener.this.game.getNpcPlayers().containsKey(playerName)) {
					QuitListener.this.game.getNpcPlayers().remove(playerName);
				}
				zombie.remove();
			}
		}, 400L);
	}

	/**
	 * Returns false at the first non-AIR material and true only when every entry is AIR or the
	 * list is empty.
	 */
	private static boolean isAllAir(ArrayList<Material> materials) {
		for (Material m : materials) {
			if (m == Material.AIR) {
				continue;
			}
			return false;
		}
		return true;
	}
}
