package protocolsupport;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the ProtocolSupport plugin (protocolsupport.ProtocolSupport); its API is protocolsupport.api.ProtocolSupportAPI. */
public class ProtocolSupport extends JavaPlugin {
}
