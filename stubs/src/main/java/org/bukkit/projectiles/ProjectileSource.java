package org.bukkit.projectiles;

/** Stand-in for the Bukkit API interface org.bukkit.projectiles.ProjectileSource: what launches projectiles. */
public interface ProjectileSource {
}
