package org.bukkit.plugin;

/** Stand-in for the Bukkit API enum org.bukkit.plugin.ServicePriority. */
public enum ServicePriority {
	Lowest,
	Low,
	Normal,
	High,
	Highest
}
