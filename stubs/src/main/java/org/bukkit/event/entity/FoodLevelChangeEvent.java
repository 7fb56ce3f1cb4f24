package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;

/** Stand-in for the Bukkit API class org.bukkit.event.entity.FoodLevelChangeEvent: a player's food level changes. */
public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {

	private int level;
	private boolean cancel;

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public FoodLevelChangeEvent(HumanEntity what, int level) {
		super(what);
		this.level = level;
	}

	@Override
	public HumanEntity getEntity() {
		return (HumanEntity) entity;
	}

	public int getFoodLevel() {
		return level;
	}

	public void setFoodLevel(int level) {
		if (level > 20) {
			level = 20;
		} else if (level < 0) {
			level = 0;
		}
		this.level = level;
	}
}
