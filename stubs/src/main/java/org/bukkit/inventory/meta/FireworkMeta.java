package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.FireworkEffect;

/** Stand-in for the Bukkit API interface org.bukkit.inventory.meta.FireworkMeta: a rocket's effects and power. */
public interface FireworkMeta extends ItemMeta {

	void addEffect(FireworkEffect effect) throws IllegalArgumentException;

	List<FireworkEffect> getEffects();

	int getEffectsSize();

	void clearEffects();

	boolean hasEffects();

	int getPower();

	void setPower(int power) throws IllegalArgumentException;

	@Override
	FireworkMeta clone();
}
