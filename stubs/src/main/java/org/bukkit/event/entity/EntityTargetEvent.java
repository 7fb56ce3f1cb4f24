package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/** Stand-in for the Bukkit API class org.bukkit.event.entity.EntityTargetEvent: a mob picks or drops a target. */
public class EntityTargetEvent extends EntityEvent implements Cancellable {

	private Entity target;
	private final TargetReason reason;
	private boolean cancel;

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public EntityTargetEvent(Entity entity, Entity target, TargetReason reason) {
		super(entity);
		this.target = target;
		this.reason = reason;
	}

	public TargetReason getReason() {
		return reason;
	}

	public Entity getTarget() {
		return target;
	}

	public void setTarget(Entity target) {
		this.target = target;
	}

	/** Stand-in for the Bukkit API enum org.bukkit.event.entity.EntityTargetEvent.TargetReason. */
	public enum TargetReason {
		TARGET_DIED,
		CLOSEST_PLAYER,
		TARGET_ATTACKED_ENTITY,
		FORGOT_TARGET,
		CUSTOM,
		UNKNOWN
	}
}
