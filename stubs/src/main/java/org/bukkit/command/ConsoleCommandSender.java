package org.bukkit.command;

/** Stand-in for the Bukkit API interface org.bukkit.command.ConsoleCommandSender: the server console. */
public interface ConsoleCommandSender extends CommandSender {
}
