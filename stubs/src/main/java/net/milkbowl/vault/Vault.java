package net.milkbowl.vault;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Vault plugin (net.milkbowl.vault.Vault): on enable it registers an in-memory
 * Permission (groups per player, "default" when none; permissions from the player) and an in-memory
 * Chat (prefixes per player and per group; a world-less prefix holds in every world).
 */
public class Vault extends JavaPlugin {

	/**
	 * Registers its own in-memory providers, unlike Vault, whose providers wrap the permission and
	 * chat plugins it finds.
	 */
	@Override
	public void onEnable() {
		MemoryPermission permission = new MemoryPermission();
		Bukkit.getServicesManager().register(Permission.class, permission, this, ServicePriority.Normal);
		Bukkit.getServicesManager().register(Chat.class, new MemoryChat(permission), this, ServicePriority.Normal);
	}

	/** Groups held in memory. */
	public static class MemoryPermission extends Permission {

		private final Map<String, Set<String>> groups = new ConcurrentHashMap<>();

		@Override
		public String getName() {
			return "Memory";
		}

		@Override
		public boolean isEnabled() {
			return true;
		}

		@Override
		public boolean playerHas(String world, String player, String permission) {
			Player online = Bukkit.getPlayer(player);
			return online != null && online.hasPermission(permission);
		}

		@Override
		public boolean playerAddGroup(String world, String player, String group) {
			return groups.computeIfAbsent(player, k -> new LinkedHashSet<>()).add(group);
		}

		@Override
		public boolean playerRemoveGroup(String world, String player, String group) {
			return groups.containsKey(player) && groups.get(player).remove(group);
		}

		@Override
		public boolean playerInGroup(String world, String player, String group) {
			return List.of(getPlayerGroups(world, player)).contains(group);
		}

		@Override
		public String[] getPlayerGroups(String world, String player) {
			// The world argument is ignored, and a player with no group gets "default"; a real
			// Vault provider answers from its permission plugin.
			Set<String> own = groups.get(player);
			return own == null || own.isEmpty() ? new String[] {"default"} : own.toArray(new String[0]);
		}

		@Override
		public String getPrimaryGroup(String world, String player) {
			return getPlayerGroups(world, player)[0];
		}

		@Override
		public String[] getGroups() {
			Set<String> all = new LinkedHashSet<>();
			all.add("default");
			for (Set<String> own : groups.values()) {
				all.addAll(own);
			}
			return new ArrayList<>(all).toArray(new String[0]);
		}
	}

	/** Prefixes held in memory, by world ("" for every world) and name. */
	public static class MemoryChat extends Chat {

		private final Map<String, String> playerPrefixes = new ConcurrentHashMap<>();
		private final Map<String, String> groupPrefixes = new ConcurrentHashMap<>();

		public MemoryChat(Permission perms) {
			super(perms);
		}

		@Override
		public String getName() {
			return "Memory";
		}

		@Override
		public boolean isEnabled() {
			return true;
		}

		private static String get(Map<String, String> prefixes, String world, String name) {
			String prefix = world == null ? null : prefixes.get(world + ":" + name);
			return prefix != null ? prefix : prefixes.getOrDefault(":" + name, "");
		}

		private static void set(Map<String, String> prefixes, String world, String name, String prefix) {
			String key = (world == null ? "" : world) + ":" + name;
			if (prefix == null) {
				prefixes.remove(key);
			} else {
				prefixes.put(key, prefix);
			}
		}

		@Override
		public String getPlayerPrefix(String world, String player) {
			return get(playerPrefixes, world, player);
		}

		@Override
		public void setPlayerPrefix(String world, String player, String prefix) {
			set(playerPrefixes, world, player, prefix);
		}

		@Override
		public String getGroupPrefix(String world, String group) {
			return get(groupPrefixes, world, group);
		}

		@Override
		public void setGroupPrefix(String world, String group, String prefix) {
			set(groupPrefixes, world, group, prefix);
		}
	}
}
