package org.bukkit.entity;

/** Stand-in for the Bukkit API interface org.bukkit.entity.Zombie. */
public interface Zombie extends LivingEntity {

	boolean isBaby();

	void setBaby(boolean flag);

	@Deprecated
	boolean isVillager();

	@Deprecated
	void setVillager(boolean flag);
}
