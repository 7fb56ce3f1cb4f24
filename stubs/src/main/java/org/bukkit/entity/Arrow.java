package org.bukkit.entity;

/** Stand-in for the Bukkit API interface org.bukkit.entity.Arrow. */
public interface Arrow extends Projectile {
}
