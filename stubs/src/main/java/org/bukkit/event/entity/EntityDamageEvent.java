package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/** Stand-in for the Bukkit API class org.bukkit.event.entity.EntityDamageEvent: an entity is about to take damage. */
public class EntityDamageEvent extends EntityEvent implements Cancellable {

	private final DamageCause cause;
	private double damage;
	private boolean cancel;

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
		super(damagee);
		this.cause = cause;
		this.damage = damage;
	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	/**
	 * Returns the stored damage unchanged in this stub, unlike Bukkit, which adds the armor and
	 * other damage modifiers.
	 */
	public final double getFinalDamage() {
		return damage;
	}

	public DamageCause getCause() {
		return cause;
	}

	/** Stand-in for the Bukkit API enum org.bukkit.event.entity.EntityDamageEvent.DamageCause. */
	public enum DamageCause {
		CONTACT,
		ENTITY_ATTACK,
		PROJECTILE,
		SUFFOCATION,
		FALL,
		FIRE,
		FIRE_TICK,
		LAVA,
		DROWNING,
		BLOCK_EXPLOSION,
		ENTITY_EXPLOSION,
		VOID,
		LIGHTNING,
		SUICIDE,
		STARVATION,
		POISON,
		MAGIC,
		WITHER,
		FALLING_BLOCK,
		THORNS,
		CUSTOM
	}
}
