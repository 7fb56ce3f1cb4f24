/*
 * Pulls scout-kit players toward their fishing hook when they use a rod whose display name
 * contains "Grapple", and halves their fall damage while they hold it. On servers after 1.12 the
 * hook comes from the fish event. On older servers the interact handler records the entity id of a
 * hook right next to the player, and the fish handler later finds that hook among nearby entities.
 * The stored id is dropped when the player quits. A pull happens only if the hook's block or the
 * block below it is not air, water or lava.
 */
package me.Solnonor.listeners;

import java.util.HashMap;
import java.util.Iterator;

import me.Solnonor.compat.ServerVersion;
import me.Solnonor.game.Kit;
import me.Solnonor.game.PlayerData;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.util.Vector;

public final class GrappleListener implements Listener {
	private HashMap<Player, Integer> hookIds = new HashMap<>();

	@EventHandler
	private void onPlayerFish(PlayerFishEvent e) {
		Player player;
		(player = e.getPlayer()).getItemInHand().setDurability((short)-10);
		if (PlayerData.get(player).getKit() != Kit.SCOUT) {
			return;
		}
		if (player.getItemInHand().getItemMeta().getDisplayName() == null) {
			return;
		}
		if (!player.getItemInHand().getItemMeta().getDisplayName().contains("Grapple")) {
			return;
		}
		Location hookLoc = null;
		if (!ServerVersion.isAfterV1_12) {
			// Older servers: find the player's own hook among nearby entities
			for (Entity entity : player.getNearbyEntities(30.0, 25.0, 30.0)) {
				if (entity.getType() == EntityType.FISHING_HOOK) {
					// Any hook in range with no id stored for this player ends the handler without
					// a pull.
					if (this.hookIds.get(player) == null) {
						return;
					}
					// Hooks of other players are skipped by comparing against the id saved in the
					// interact handler.
					if (entity.getEntityId() != this.hookIds.get(player)) {
						continue;
					}
					hookLoc = entity.getLocation();
				}
			}
			if (hookLoc == null) {
				return;
			}
		} else {
			hookLoc = e.getHook().getLocation();
		}
		Location playerLoc = player.getLocation();
		// The hook's block coordinates, rounded down, and the block below it. For example, x = -3.7
		// gives -4, and y = 64 gives 63 below.
		double hookX = hookLoc.getBlockX();
		double hookY = hookLoc.getBlockY();
		double hookZ = hookLoc.getBlockZ();
		Material inType;
		Material type;
		// Because && binds tighter than ||, this reads as (hook block solid) or (block below
		// solid). The second lookup runs only when the hook block is air, water or lava.
		if ((inType = hookLoc.getWorld().getBlockAt(hookLoc).getType()) != Material.AIR && inType != Material.WATER
				&& inType != Material.LAVA || (type = hookLoc.getWorld()
				.getBlockAt((int)hookX, (int)hookY - 1, (int)hookZ).getType()) != Material.AIR
				&& type != Material.WATER && type != Material.LAVA) {
			// The player is lifted half a block before direction and distance are measured, so
			// both use the raised position.
			playerLoc.setY(playerLoc.getY() + 0.5);
			player.teleport(playerLoc);
			Vector diff = hookLoc.toVector().subtract(playerLoc.toVector());
			Vector vel = new Vector();
			double distance = hookLoc.distance(playerLoc);
			// Each axis is the unit direction scaled by 1 plus 0.07 per block of distance, with Y
			// using 0.03 plus a lift of 0.04 per block. For a difference of (6, 8, 0) and a
			// distance of 10 this gives (1.02, 1.44, 0).
			vel.setX((1.0 + distance * 0.07) * diff.getX() / distance);
			vel.setY((1.0 + distance * 0.03) * diff.getY() / distance + distance * 0.04);
			vel.setZ((1.0 + distance * 0.07) * diff.getZ() / distance);
			player.setVelocity(vel);
		}
	}

	@EventHandler
	private void onPlayerInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		if (ServerVersion.isAfterV1_12) {
			return;
		}
		if (player.getItemInHand() == null) {
			return;
		}
		if (!player.getItemInHand().hasItemMeta()) {
			return;
		}
		if (!player.getItemInHand().getItemMeta().hasDisplayName()) {
			return;
		}
		if (!player.getItemInHand().getItemMeta().getDisplayName().contains("Grapple")) {
			return;
		}
		// Only hooks within half a block of the player are recorded, and if several match, the
		// last one's id is kept.
		for (Iterator<Entity> iterator = player.getNearbyEntities(0.5, 0.5, 0.5).iterator(); iterator.hasNext();) {
			Entity entity;
			if ((entity = iterator.next()).getType() == EntityType.FISHING_HOOK) {
				hookIds.put(player, entity.getEntityId());
			}
		}
	}

	@EventHandler
	private void onPlayerQuit(PlayerQuitEvent e) {
		hookIds.remove(e.getPlayer());
	}

	@EventHandler
	private static void onEntityDamage(EntityDamageEvent e) {
		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		Player player;
		if (PlayerData.get(player = (Player)e.getEntity()).getKit() == Kit.SCOUT) {
		} else {
			return;
		}
		if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {
		} else {
			return;
		}
		if (player.getItemInHand() == null) {
			return;
		}
		if (!player.getItemInHand().hasItemMeta()) {
			return;
		}
		if (!player.getItemInHand().getItemMeta().hasDisplayName()) {
			return;
		}
		if (!player.getItemInHand().getItemMeta().getDisplayName().contains("Grapple")) {
			return;
		}
		// Only fall damage taken by a scout holding a Grapple item is halved, so 6.0 becomes 3.0.
		e.setDamage(e.getDamage() / 2.0);
	}
}
