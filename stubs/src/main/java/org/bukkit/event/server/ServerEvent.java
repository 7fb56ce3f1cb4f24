package org.bukkit.event.server;

import org.bukkit.event.Event;

/** Stand-in for the Bukkit API abstract class org.bukkit.event.server.ServerEvent. */
public abstract class ServerEvent extends Event {

	public ServerEvent() {
		super();
	}

	public ServerEvent(boolean isAsync) {
		super(isAsync);
	}
}
