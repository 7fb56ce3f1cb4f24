package org.bukkit.event;

/** Stand-in for the Bukkit API abstract class org.bukkit.event.Event. */
public abstract class Event {

	private final boolean async;

	public Event() {
		this(false);
	}

	public Event(boolean isAsync) {
		this.async = isAsync;
	}

	public String getEventName() {
		return getClass().getSimpleName();
	}

	public final boolean isAsynchronous() {
		return async;
	}
}
