package org.bukkit.entity;

/** Stand-in for the Bukkit API interface org.bukkit.entity.Snowball. */
public interface Snowball extends Projectile {
}
