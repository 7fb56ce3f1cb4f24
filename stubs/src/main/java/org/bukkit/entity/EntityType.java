package org.bukkit.entity;

/** Stand-in for the Bukkit API enum org.bukkit.entity.EntityType: entity kinds with their interfaces. */
public enum EntityType {
	DROPPED_ITEM("item", Item.class, 1),
	ARROW("arrow", Arrow.class, 10),
	SNOWBALL("snowball", Snowball.class, 11),
	FIREWORK("firework_rocket", Firework.class, 22),
	ZOMBIE("zombie", Zombie.class, 54),
	IRON_GOLEM("iron_golem", IronGolem.class, 99),
	FISHING_HOOK("fishing_bobber", FishHook.class, -1),
	PLAYER("player", Player.class, -1),
	UNKNOWN(null, null, -1);

	private final String name;
	private final Class<? extends Entity> clazz;
	private final short typeId;

	EntityType(String name, Class<? extends Entity> clazz, int typeId) {
		this.name = name;
		this.clazz = clazz;
		this.typeId = (short) typeId;
	}

	@Deprecated
	public String getName() {
		return name;
	}

	public Class<? extends Entity> getEntityClass() {
		return clazz;
	}

	@Deprecated
	public short getTypeId() {
		return typeId;
	}

	/**
	 * True for DROPPED_ITEM in this stub, unlike Bukkit, which returns false for dropped items.
	 */
	public boolean isSpawnable() {
		return clazz != null && this != PLAYER && this != FISHING_HOOK;
	}

	public boolean isAlive() {
		return clazz != null && LivingEntity.class.isAssignableFrom(clazz);
	}
}
