package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in glue, not part of any real server: the protocol version of each player's client, which the
 * stand-in server sets when a player joins and the ViaVersion and ProtocolSupport stand-ins read.
 */
public final class ClientVersions {

	private static final Map<String, Integer> versions = new ConcurrentHashMap<>();

	/** The protocol version of the running server version; a client that names none has this one. */
	public static volatile int serverProtocol = 47;

	private ClientVersions() {
	}

	public static void set(String player, int protocol) {
		versions.put(player, protocol);
	}

	public static int get(String player) {
		return versions.getOrDefault(player, serverProtocol);
	}
}
