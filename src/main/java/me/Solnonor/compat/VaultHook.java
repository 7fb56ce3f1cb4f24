package me.Solnonor.compat;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Holds the Vault permission and chat providers taken from Bukkit's services manager.
 */
public final class VaultHook {
	private static Permission permission = null;
	private static Chat chat = null;
	
	public static boolean loaded = false;

	public static void init() {
		// Permission
		RegisteredServiceProvider<Permission> permissionProvider = Bukkit.getServicesManager().getRegistration(
				net.milkbowl.vault.permission.Permission.class);

		if (permissionProvider != null) {
			permission = permissionProvider.getProvider();
		}
		
		if (permission != null) {
		}

		// Chat
		RegisteredServiceProvider<Chat> chatProvider = Bukkit.getServicesManager().getRegistration(Chat.class);
		
		if (chatProvider != null) {
			chat = chatProvider.getProvider();
		}
		
		if (chat != null) {
		}
		
		// Set to true even when neither provider was found, so it means only that init ran.
		// Providers may still be null.
		loaded = true;
	}
	
	private static Permission getPermission() {
		return permission;
	}
	
	private static Chat getChat() {
		return chat;
	}
	
	/**
	 * Queries the services manager again, keeps the previous provider when none is registered, and
	 * reports whether one is now held.
	 */
	private static boolean loadPermission() {
		RegisteredServiceProvider<Permission> permissionProvider = Bukkit.getServicesManager().getRegistration(
				net.milkbowl.vault.permission.Permission.class);

		if (permissionProvider != null) {
			permission = permissionProvider.getProvider();
		}

		return permission != null;
	}



	private static boolean loadChat() {
		RegisteredServiceProvider<Chat> chatProvider = Bukkit.getServicesManager().getRegistration(Chat.class);
		
		if (chatProvider != null) {
			chat = chatProvider.getProvider();
		}

		return chat != null;
	}



	/**
	 * Returns "" without a chat provider. Otherwise the player must be online and a permission
	 * provider registered. An empty or null player prefix falls back to the primary group's prefix
	 * in the player's current world, and '&' codes are then translated; no prefix at all gives "".
	 */
	public static String getPlayerPrefix(String player) {
		if (chat == null)
			return "";
		String prefix = chat.getPlayerPrefix(Bukkit.getPlayer(player));
		String group = permission.getPrimaryGroup(Bukkit.getPlayer(player));
		if (prefix == null || prefix.isEmpty()) {
			prefix = chat.getGroupPrefix(Bukkit.getPlayer(player).getWorld(), group);
		}
		return prefix == null ? "" : ChatColor.translateAlternateColorCodes('&', prefix);
	}
}
