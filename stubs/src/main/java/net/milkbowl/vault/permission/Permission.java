package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

/** Stand-in for the Vault API abstract class net.milkbowl.vault.permission.Permission: a permission and group provider. */
public abstract class Permission {

	public abstract String getName();

	public abstract boolean isEnabled();

	public boolean has(Player player, String permission) {
		return player.hasPermission(permission);
	}

	public abstract boolean playerHas(String world, String player, String permission);

	public abstract boolean playerAddGroup(String world, String player, String group);

	public abstract boolean playerRemoveGroup(String world, String player, String group);

	public abstract boolean playerInGroup(String world, String player, String group);

	public abstract String[] getPlayerGroups(String world, String player);

	public abstract String getPrimaryGroup(String world, String player);

	/** The player's first group in the world they are in. */
	public String getPrimaryGroup(Player player) {
		return getPrimaryGroup(player.getWorld().getName(), player.getName());
	}

	public abstract String[] getGroups();
}
