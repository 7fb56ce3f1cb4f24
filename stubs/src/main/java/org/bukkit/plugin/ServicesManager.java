package org.bukkit.plugin;

/** Stand-in for the Bukkit API interface org.bukkit.plugin.ServicesManager: service providers by interface. */
public interface ServicesManager {

	<T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

	void unregisterAll(Plugin plugin);

	/** The provider of the highest priority for the service, or null. */
	<T> T load(Class<T> service);

	/** The registration of the highest priority for the service, or null. */
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
