package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

/** Stand-in for CraftBukkit's CraftMetaFirework: the FireworkMeta of a firework rocket item or entity. */
public class StandinFireworkMeta extends StandinItemMeta implements FireworkMeta {

	private List<FireworkEffect> effects = new ArrayList<>();
	private int power;

	@Override
	public void addEffect(FireworkEffect effect) {
		if (effect == null) {
			throw new IllegalArgumentException("Effect cannot be null");
		}
		effects.add(effect);
	}

	@Override
	public List<FireworkEffect> getEffects() {
		return List.copyOf(effects);
	}

	@Override
	public int getEffectsSize() {
		return effects.size();
	}

	@Override
	public void clearEffects() {
		effects.clear();
	}

	@Override
	public boolean hasEffects() {
		return !effects.isEmpty();
	}

	@Override
	public int getPower() {
		return power;
	}

	@Override
	public void setPower(int power) {
		if (power < 0 || power > 127) {
			throw new IllegalArgumentException("Power cannot be less than zero or greater than 127");
		}
		this.power = power;
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() && effects.isEmpty() && power == 0;
	}

	@Override
	public StandinFireworkMeta clone() {
		StandinFireworkMeta clone = (StandinFireworkMeta) super.clone();
		clone.effects = new ArrayList<>(effects);
		return clone;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && o instanceof StandinFireworkMeta && effects.equals(((StandinFireworkMeta) o).effects) && power == ((StandinFireworkMeta) o).power;
	}

	@Override
	public int hashCode() {
		return super.hashCode() * 31 + effects.hashCode() + power;
	}
}
