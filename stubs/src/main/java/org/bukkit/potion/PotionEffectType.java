package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Stand-in for the Bukkit API abstract class org.bukkit.potion.PotionEffectType: a kind of potion effect, by id. */
public abstract class PotionEffectType {

	private static final Map<Integer, PotionEffectType> byId = new HashMap<>();
	private static final Map<String, PotionEffectType> byName = new HashMap<>();

	/**
	 * Only these fifteen types exist in this stub, so getById and getByName give null and values()
	 * leaves out others, such as ids 4, 7 or 9, which Bukkit defines.
	 */
	public static final PotionEffectType SPEED = register(1, "SPEED");
	public static final PotionEffectType SLOW = register(2, "SLOW");
	public static final PotionEffectType FAST_DIGGING = register(3, "FAST_DIGGING");
	public static final PotionEffectType INCREASE_DAMAGE = register(5, "INCREASE_DAMAGE");
	public static final PotionEffectType HEAL = register(6, "HEAL");
	public static final PotionEffectType JUMP = register(8, "JUMP");
	public static final PotionEffectType REGENERATION = register(10, "REGENERATION");
	public static final PotionEffectType DAMAGE_RESISTANCE = register(11, "DAMAGE_RESISTANCE");
	public static final PotionEffectType FIRE_RESISTANCE = register(12, "FIRE_RESISTANCE");
	public static final PotionEffectType INVISIBILITY = register(14, "INVISIBILITY");
	public static final PotionEffectType BLINDNESS = register(15, "BLINDNESS");
	public static final PotionEffectType NIGHT_VISION = register(16, "NIGHT_VISION");
	public static final PotionEffectType WEAKNESS = register(18, "WEAKNESS");
	public static final PotionEffectType POISON = register(19, "POISON");
	public static final PotionEffectType ABSORPTION = register(22, "ABSORPTION");

	private final int id;

	protected PotionEffectType(int id) {
		this.id = id;
	}

	private static PotionEffectType register(int id, String name) {
		PotionEffectType type = new PotionEffectType(id) {
			@Override
			public String getName() {
				return name;
			}
		};
		byId.put(id, type);
		byName.put(name, type);
		return type;
	}

	@Deprecated
	public int getId() {
		return id;
	}

	public abstract String getName();

	public PotionEffect createEffect(int duration, int amplifier) {
		return new PotionEffect(this, duration, amplifier);
	}

	@Deprecated
	public static PotionEffectType getById(int id) {
		return byId.get(id);
	}

	public static PotionEffectType getByName(String name) {
		return byName.get(name.toUpperCase(Locale.ENGLISH));
	}

	public static PotionEffectType[] values() {
		return byId.values().toArray(new PotionEffectType[0]);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof PotionEffectType && ((PotionEffectType) obj).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return "PotionEffectType[" + id + ", " + getName() + "]";
	}
}
