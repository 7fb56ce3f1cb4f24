package org.bukkit.configuration;

/** Stand-in for the Bukkit API class org.bukkit.configuration.MemoryConfiguration: a root section in memory. */
public class MemoryConfiguration extends MemorySection implements Configuration {

	public MemoryConfiguration() {
	}
}
