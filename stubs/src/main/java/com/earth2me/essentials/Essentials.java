package com.earth2me.essentials;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Essentials plugin (com.earth2me.essentials.Essentials): one User per player, and a
 * player in god mode takes no damage.
 */
public class Essentials extends JavaPlugin implements Listener {

	/**
	 * Users live only in this map, unlike Essentials, which also saves user data to files.
	 */
	private final Map<UUID, User> users = new ConcurrentHashMap<>();

	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	public User getUser(Player base) {
		User user = users.computeIfAbsent(base.getUniqueId(), id -> new User(base, this));
		if (user.getBase() != base) {
			user.update(base);
		}
		return user;
	}

	@EventHandler
	private void onDamage(EntityDamageEvent event) {
		if (event.getEntity() instanceof Player && getUser((Player) event.getEntity()).isGodModeEnabled()) {
			event.setCancelled(true);
		}
	}
}
