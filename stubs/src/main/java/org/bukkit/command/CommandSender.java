package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permissible;

/** Stand-in for the Bukkit API interface org.bukkit.command.CommandSender. */
public interface CommandSender extends Permissible {

	void sendMessage(String message);

	void sendMessage(String[] messages);

	Server getServer();

	String getName();
}
