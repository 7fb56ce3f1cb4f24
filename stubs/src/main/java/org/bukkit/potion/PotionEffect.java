package org.bukkit.potion;

import org.bukkit.entity.LivingEntity;

/** Stand-in for the Bukkit API class org.bukkit.potion.PotionEffect: a type, duration in ticks and amplifier. */
public class PotionEffect {

	private final int amplifier;
	private final int duration;
	private final PotionEffectType type;
	private final boolean ambient;
	private final boolean particles;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		// This stub makes such an effect ambient, while Bukkit's three-argument constructor passes
		// false for ambient.
		this(type, duration, amplifier, true);
	}

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
		this(type, duration, amplifier, ambient, true);
	}

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
		// No null check on type here, whereas Bukkit's constructor throws IllegalArgumentException
		// for a null type.
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.particles = particles;
	}

	public boolean apply(LivingEntity entity) {
		return entity.addPotionEffect(this);
	}

	public int getAmplifier() {
		return amplifier;
	}

	public int getDuration() {
		return duration;
	}

	public PotionEffectType getType() {
		return type;
	}

	public boolean isAmbient() {
		return ambient;
	}

	public boolean hasParticles() {
		return particles;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PotionEffect)) {
			return false;
		}
		PotionEffect that = (PotionEffect) obj;
		return type.equals(that.type) && ambient == that.ambient && amplifier == that.amplifier && duration == that.duration && particles == that.particles;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(type, amplifier, duration, ambient, particles);
	}

	@Override
	public String toString() {
		return type.getName() + (ambient ? ":(" : ":") + duration + "t-x" + amplifier + (ambient ? ")" : "");
	}
}
