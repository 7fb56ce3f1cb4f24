package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** Stand-in for the Bukkit API class org.bukkit.event.player.PlayerFishEvent: a player casts or reels in. */
public class PlayerFishEvent extends PlayerEvent implements Cancellable {

	private final Entity entity;
	private final FishHook hookEntity;
	private final State state;
	private int exp;
	private boolean cancel;

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public PlayerFishEvent(Player player, Entity entity, FishHook hookEntity, State state) {
		super(player);
		this.entity = entity;
		this.hookEntity = hookEntity;
		this.state = state;
	}

	public Entity getCaught() {
		return entity;
	}

	public FishHook getHook() {
		return hookEntity;
	}

	public int getExpToDrop() {
		return exp;
	}

	/**
	 * Any amount is stored here, negatives too; Bukkit's setter rejects a negative amount with
	 * IllegalArgumentException.
	 */
	public void setExpToDrop(int amount) {
		this.exp = amount;
	}

	public State getState() {
		return state;
	}

	/** Stand-in for the Bukkit API enum org.bukkit.event.player.PlayerFishEvent.State. */
	public enum State {
		FISHING,
		CAUGHT_FISH,
		CAUGHT_ENTITY,
		IN_GROUND,
		FAILED_ATTEMPT,
		REEL_IN,
		BITE
	}
}
