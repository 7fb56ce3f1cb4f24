package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

/** Stand-in for the Bukkit API interface org.bukkit.entity.Firework: a launched firework rocket. */
public interface Firework extends Entity {

	FireworkMeta getFireworkMeta();

	void setFireworkMeta(FireworkMeta meta);

	void detonate();
}
