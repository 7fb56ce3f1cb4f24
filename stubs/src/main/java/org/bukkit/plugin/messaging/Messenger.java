package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API type org.bukkit.plugin.messaging.Messenger: the plugin channels plugins may send on. */
public interface Messenger {

	void registerOutgoingPluginChannel(Plugin plugin, String channel);

	boolean isOutgoingChannelRegistered(Plugin plugin, String channel);
}
