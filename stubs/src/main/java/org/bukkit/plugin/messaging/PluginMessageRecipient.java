package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API interface org.bukkit.plugin.messaging.PluginMessageRecipient: receives plugin channel messages. */
public interface PluginMessageRecipient {

	/** Sends a message on a plugin channel (e.g. "BungeeCord") through this player's connection. */
	void sendPluginMessage(Plugin source, String channel, byte[] message);
}
