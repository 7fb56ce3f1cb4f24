package org.bukkit.entity;

/** Stand-in for the Bukkit API interface org.bukkit.entity.IronGolem. */
public interface IronGolem extends LivingEntity {

	boolean isPlayerCreated();

	void setPlayerCreated(boolean playerCreated);
}
