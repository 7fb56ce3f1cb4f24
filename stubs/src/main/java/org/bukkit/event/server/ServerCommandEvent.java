package org.bukkit.event.server;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Cancellable;

/** Stand-in for the Bukkit API class org.bukkit.event.server.ServerCommandEvent: the console sends a command line. */
public class ServerCommandEvent extends ServerEvent implements Cancellable {

	private String command;
	private final CommandSender sender;
	private boolean cancel;

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	/** @param command the line without a leading '/' */
	public ServerCommandEvent(CommandSender sender, String command) {
		this.command = command;
		this.sender = sender;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String message) {
		this.command = message;
	}

	public CommandSender getSender() {
		return sender;
	}
}
