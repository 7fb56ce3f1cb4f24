package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

/** Stand-in for the Bukkit API interface org.bukkit.entity.Projectile. */
public interface Projectile extends Entity {

	ProjectileSource getShooter();

	void setShooter(ProjectileSource source);
}
