package org.bukkit.entity;

/** Stand-in for the Bukkit API interface org.bukkit.entity.FishHook. */
public interface FishHook extends Projectile {
}
