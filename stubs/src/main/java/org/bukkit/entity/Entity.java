/*
 * Unlike Bukkit's Entity, this omits Metadatable and many of its methods, such as getPassenger.
 */
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Nameable;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;

/** Stand-in for the Bukkit API interface org.bukkit.entity.Entity. */
public interface Entity extends CommandSender, Nameable {

	Location getLocation();

	void setVelocity(Vector velocity);

	Vector getVelocity();

	World getWorld();

	boolean teleport(Location location);

	List<Entity> getNearbyEntities(double x, double y, double z);

	int getEntityId();

	int getFireTicks();

	void setFireTicks(int ticks);

	void remove();

	boolean isDead();

	boolean isValid();

	void setLastDamageCause(EntityDamageEvent event);

	EntityDamageEvent getLastDamageCause();

	UUID getUniqueId();

	EntityType getType();

	void setCustomNameVisible(boolean flag);

	boolean isCustomNameVisible();
}
