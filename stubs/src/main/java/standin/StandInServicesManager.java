package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

/** Stand-in server (not a real Minecraft server): services registered by plugins, highest priority first. */
final class StandInServicesManager implements ServicesManager {

	private final List<RegisteredServiceProvider<?>> providers = new ArrayList<>();

	@Override
	public synchronized <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		// No ServiceRegisterEvent is called, unlike Bukkit's services manager.
		providers.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
		Collections.sort(providers);
	}

	@Override
	public synchronized void unregisterAll(Plugin plugin) {
		// No ServiceUnregisterEvent is called, unlike Bukkit.
		providers.removeIf(p -> p.getPlugin() == plugin);
	}

	@Override
	public <T> T load(Class<T> service) {
		RegisteredServiceProvider<T> registration = getRegistration(service);
		return registration == null ? null : registration.getProvider();
	}

	@Override
	@SuppressWarnings("unchecked")
	public synchronized <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		for (RegisteredServiceProvider<?> p : providers) {
			if (p.getService() == service) {
				return (RegisteredServiceProvider<T>) p;
			}
		}
		return null;
	}
}
