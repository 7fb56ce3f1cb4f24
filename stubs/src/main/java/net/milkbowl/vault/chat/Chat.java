package net.milkbowl.vault.chat;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.World;
import org.bukkit.entity.Player;

/** Stand-in for the Vault API abstract class net.milkbowl.vault.chat.Chat: a chat prefix provider. */
public abstract class Chat {

	protected Permission perms;

	public Chat(Permission perms) {
		this.perms = perms;
	}

	public abstract String getName();

	public abstract boolean isEnabled();

	/** @param world null for the prefix in every world */
	public abstract String getPlayerPrefix(String world, String player);

	public abstract void setPlayerPrefix(String world, String player, String prefix);

	public abstract String getGroupPrefix(String world, String group);

	public abstract void setGroupPrefix(String world, String group, String prefix);

	/** The player's prefix in the world they are in. */
	public String getPlayerPrefix(Player player) {
		return getPlayerPrefix(player.getWorld().getName(), player.getName());
	}

	public void setPlayerPrefix(Player player, String prefix) {
		setPlayerPrefix(player.getWorld().getName(), player.getName(), prefix);
	}

	public String getGroupPrefix(World world, String group) {
		return getGroupPrefix(world.getName(), group);
	}

	public void setGroupPrefix(World world, String group, String prefix) {
		setGroupPrefix(world.getName(), group, prefix);
	}

	public String getPrimaryGroup(Player player) {
		return perms.getPrimaryGroup(player);
	}
}
