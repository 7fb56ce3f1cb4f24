/*
 * Detects optional plugins by name at startup, starts the matching hook classes and logs each
 * feature that loaded. On each join it then applies the Essentials reset and the ViaVersion boss
 * bar through those hooks. init must run before onPlayerJoin, because the join step only reads the
 * flags the hooks hold.
 */
package me.Solnonor.compat;

import me.Solnonor.Annihilation;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class SoftDependLoader {
	private static Annihilation plugin;
	
	// Soft dependencies
	private static boolean placeholderHooked = false;
	/**
	 * Set only by the presence check in init; it is public so that other code can read it.
	 */
	public static boolean protocolSupportEnabled = false;
	
	public static void init() {
		plugin = Annihilation.getInstance();
		
		if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
			VaultHook.init();
		}
		
		if (Bukkit.getPluginManager().getPlugin("ViaVersion") != null) {
			ViaVersionHook.init();
		}
		
		if (Bukkit.getPluginManager().getPlugin("Essentials") != null) {
			EssentialsHook.init(plugin);
		}
		
		if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
			new PlaceholderHook(plugin).register();
			placeholderHooked = true;
		}
		
		if (Bukkit.getPluginManager().getPlugin("ProtocolSupport") != null) {
			protocolSupportEnabled = true;
		}
		
		// Logging comes after every init call, so each message reflects the hook's own flag rather
		// than only the plugin's presence.
		if (VaultHook.loaded) {
			Annihilation.log("§a> Annihilation loaded Vault softdepend feature!");
		}
		
		if (ViaVersionHook.loaded) {
			Annihilation.log("§a> Annihilation loaded ViaVersion softdepend feature!");
		}
		
		if (EssentialsHook.essentialsEnabled) {
			Annihilation.log("§a> Annihilation loaded Essentials softdepend features!");
		}
		
		if (EssentialsHook.essentialsSpawnEnabled) {
			Annihilation.log("§a> Annihilation loaded EssentialsSpawn softdepend features!");
		}
		
		if (placeholderHooked) {
			Annihilation.log("§a> Annihilation loaded PlaceholderAPI softdepend features!");
		}
		
		if (protocolSupportEnabled) {
			Annihilation.log("§a> Annihilation loaded ProtocolSupport softdepend features!");
		}
	}
	
	public static void onPlayerJoin(Player player) {
		if (EssentialsHook.essentialsEnabled)
			EssentialsHook.resetPlayerState(player);
		
		// The player is added to the shared boss bar only on a server flagged isV1_8, and only
		// when the client's protocol version is not 47.
		if (ViaVersionHook.loaded && ServerVersion.isV1_8 && ServerVersion.getProtocolVersion(player) != 47) 
			ViaVersionHook.addPlayerToBossBar(player);
	}
}
