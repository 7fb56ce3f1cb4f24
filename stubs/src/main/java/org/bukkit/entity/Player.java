/*
 * Unlike Bukkit's Player, this does not extend Conversable and omits many methods, such as
 * getAddress.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.messaging.PluginMessageRecipient;

/** Stand-in for the Bukkit API interface org.bukkit.entity.Player: an online player. */
public interface Player extends HumanEntity, CommandSender, PluginMessageRecipient, OfflinePlayer {

	String getDisplayName();

	void setDisplayName(String name);

	boolean isOnline();

	void kickPlayer(String message);

	void chat(String msg);

	boolean performCommand(String command);

	void setCompassTarget(Location loc);

	Location getCompassTarget();

	void updateInventory();

	@Deprecated
	void hidePlayer(Player player);

	@Deprecated
	void showPlayer(Player player);

	boolean canSee(Player player);

	void giveExp(int amount);

	float getExp();

	void setExp(float exp);

	int getLevel();

	void setLevel(int level);

	int getTotalExperience();

	void setTotalExperience(int exp);

	boolean getAllowFlight();

	void setAllowFlight(boolean flight);
}
