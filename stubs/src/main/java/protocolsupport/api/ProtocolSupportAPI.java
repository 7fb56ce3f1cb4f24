/*
 * Gives each player's client version from ClientVersions by name, looked up on every call.
 */
package protocolsupport.api;

import org.bukkit.entity.Player;

import standin.ClientVersions;

/** Stand-in for the ProtocolSupport API class protocolsupport.api.ProtocolSupportAPI; client versions from standin.ClientVersions. */
public class ProtocolSupportAPI {

	public static Connection getConnection(Player player) {
		String name = player.getName();
		return new Connection() {
			@Override
			public ProtocolVersion getVersion() {
				return ProtocolVersion.byId(ClientVersions.get(name));
			}
		};
	}

	public static ProtocolVersion getProtocolVersion(Player player) {
		return getConnection(player).getVersion();
	}
}
