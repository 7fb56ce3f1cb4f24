package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

/** Stand-in for the Bukkit API class org.bukkit.event.entity.CreatureSpawnEvent: a mob is about to spawn. */
public class CreatureSpawnEvent extends EntityEvent implements Cancellable {

	private final SpawnReason spawnReason;
	private boolean cancel;

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public CreatureSpawnEvent(LivingEntity spawnee, SpawnReason spawnReason) {
		super(spawnee);
		this.spawnReason = spawnReason;
	}

	@Override
	public LivingEntity getEntity() {
		return (LivingEntity) entity;
	}

	public Location getLocation() {
		return getEntity().getLocation();
	}

	public SpawnReason getSpawnReason() {
		return spawnReason;
	}

	/** Stand-in for the Bukkit API enum org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason. */
	public enum SpawnReason {
		NATURAL,
		SPAWNER,
		SPAWNER_EGG,
		BUILD_IRONGOLEM,
		CUSTOM,
		DEFAULT
	}
}
