package org.bukkit.configuration;

/** Stand-in for the Bukkit API interface org.bukkit.configuration.Configuration: a root configuration section. */
public interface Configuration extends ConfigurationSection {
}
