package org.bukkit.entity;

/** Stand-in for the Bukkit API interface org.bukkit.entity.Damageable: an entity with health. */
public interface Damageable extends Entity {

	void damage(double amount);

	void damage(double amount, Entity source);

	double getHealth();

	void setHealth(double health);

	@Deprecated
	double getMaxHealth();

	@Deprecated
	void setMaxHealth(double health);
}
