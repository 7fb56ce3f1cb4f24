/*
 * Bukkit's LivingEntity has more methods, such as getNoDamageTicks and getMaximumAir, absent here.
 */
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

/** Stand-in for the Bukkit API interface org.bukkit.entity.LivingEntity. */
public interface LivingEntity extends Damageable, ProjectileSource {

	double getEyeHeight();

	Location getEyeLocation();

	Player getKiller();

	EntityEquipment getEquipment();

	void setCanPickupItems(boolean pickup);

	boolean getCanPickupItems();

	boolean addPotionEffect(PotionEffect effect);

	boolean hasPotionEffect(PotionEffectType type);

	void removePotionEffect(PotionEffectType type);

	Collection<PotionEffect> getActivePotionEffects();
}
