package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.Messenger;

/** Stand-in server (not a real Minecraft server): the outgoing plugin channels each plugin registered. */
final class StandInMessenger implements Messenger {

	private final Set<String> outgoing = new HashSet<>();

	@Override
	public synchronized void registerOutgoingPluginChannel(Plugin plugin, String channel) {
		outgoing.add(plugin.getName() + " " + channel);
	}

	@Override
	public synchronized boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
		return outgoing.contains(plugin.getName() + " " + channel);
	}
}
