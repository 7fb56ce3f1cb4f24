package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in server (not a real Minecraft server): loads plugins by their plugin.yml, enables them
 * (hooked plugins first, then in depend/softdepend order) and dispatches events to their
 * {@code @EventHandler} methods by priority.
 */
public final class StandInPluginManager implements PluginManager {

	/** Stand-in class of each hooked plugin; ViaRewind and EssentialsSpawn have none of their own. */
	static final Map<String, String> HOOKS = new LinkedHashMap<>();
	static {
		HOOKS.put("Vault", "net.milkbowl.vault.Vault");
		HOOKS.put("ViaVersion", "us.myles.ViaVersion.ViaVersionPlugin");
		HOOKS.put("ViaRewind", BarePlugin.class.getName());
		HOOKS.put("Essentials", "com.earth2me.essentials.Essentials");
		HOOKS.put("EssentialsSpawn", BarePlugin.class.getName());
		HOOKS.put("PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin");
		HOOKS.put("ProtocolSupport", "protocolsupport.ProtocolSupport");
	}

	private final StandInServer server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	StandInPluginManager(StandInServer server) {
		this.server = server;
	}

	/** Hooked plugin stand-ins, by name (in HOOKS order), enabled at once. */
	void loadHooks(List<String> names) throws Exception {
		for (String name : HOOKS.keySet()) {
			if (names.contains(name)) {
				JavaPlugin plugin = (JavaPlugin) Class.forName(HOOKS.get(name)).getConstructor().newInstance();
				init(plugin, new PluginDescriptionFile(name, "1.0", HOOKS.get(name)));
				enablePlugin(plugin);
			}
		}
	}

	/** Plugins from jars or class directories holding a plugin.yml, enabled in dependency order. */
	void loadPlugins(List<File> sources) throws Exception {
		List<JavaPlugin> loaded = new ArrayList<>();
		for (File source : sources) {
			URLClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, getClass().getClassLoader());
			PluginDescriptionFile description;
			try (InputStream in = loader.findResource("plugin.yml").openStream()) {
				description = new PluginDescriptionFile(in);
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
			init(plugin, description);
			plugin.onLoad();
			loaded.add(plugin);
		}
		while (!loaded.isEmpty()) {
			JavaPlugin next = loaded.get(0);
			for (JavaPlugin candidate : loaded) {
				List<String> wanted = new ArrayList<>(candidate.getDescription().getDepend());
				wanted.addAll(candidate.getDescription().getSoftDepend());
				// A depend that no loaded plugin provides is ignored here, and a dependency cycle
				// falls back to the first plugin left, whereas Bukkit refuses to load a plugin
				// with an unknown hard depend.
				if (loaded.stream().noneMatch(p -> wanted.contains(p.getName()))) {
					next = candidate;
					break;
				}
			}
			loaded.remove(next);
			enablePlugin(next);
		}
	}

	private void init(JavaPlugin plugin, PluginDescriptionFile description) {
		plugin.init(server, description, new File(new File(server.dir, "plugins"), description.getName()));
		plugins.put(description.getName(), plugin);
	}

	void disableAll() {
		List<JavaPlugin> list = new ArrayList<>(plugins.values());
		for (int i = list.size() - 1; i >= 0; i--) {
			disablePlugin(list.get(i));
		}
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	@Override
	public boolean isPluginEnabled(String name) {
		Plugin plugin = plugins.get(name);
		return plugin != null && plugin.isEnabled();
	}

	@Override
	public void enablePlugin(Plugin plugin) {
		// No PluginEnableEvent is called, unlike Bukkit.
		server.out("[log] Enabling " + plugin.getDescription().getFullName());
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable ex) {
			server.out("[log] Error occurred while enabling " + plugin.getDescription().getFullName() + ": " + ex);
			ex.printStackTrace();
			disablePlugin(plugin);
		}
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		// No PluginDisableEvent is called and messenger channels stay registered, unlike Bukkit,
		// which does both when disabling.
		server.out("[log] Disabling " + plugin.getDescription().getFullName());
		try {
			((JavaPlugin) plugin).setEnabled(false);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		server.scheduler.cancelTasks(plugin);
		server.servicesManager.unregisterAll(plugin);
		synchronized (handlers) {
			handlers.removeIf(h -> h.plugin == plugin);
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		List<Method> methods = new ArrayList<>(List.of(listener.getClass().getMethods()));
		for (Method m : listener.getClass().getDeclaredMethods()) {
			if (!methods.contains(m)) {
				methods.add(m);
			}
		}
		synchronized (handlers) {
			for (Method m : methods) {
				EventHandler annotation = m.getAnnotation(EventHandler.class);
				// Unlike Bukkit, the event class need not declare getHandlerList, so a handler may
				// take an abstract event type and then gets every subclass event through the
				// assignability test in callEvent.
				if (annotation != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
					m.setAccessible(true);
					handlers.add(new Handler(listener, m, annotation, plugin));
				}
			}
			handlers.sort(Comparator.comparing(h -> h.annotation.priority()));
		}
	}

	@Override
	public void callEvent(Event event) {
		// Unlike Bukkit, nothing throws IllegalStateException when an event's sync or async kind
		// does not match the calling thread.
		List<Handler> matching = new ArrayList<>();
		synchronized (handlers) {
			for (Handler h : handlers) {
				if (h.method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
					matching.add(h);
				}
			}
		}
		for (Handler h : matching) {
			if (h.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				h.method.invoke(java.lang.reflect.Modifier.isStatic(h.method.getModifiers()) ? null : h.listener, event);
			} catch (InvocationTargetException ex) {
				server.out("[log] Could not pass event " + event.getEventName() + " to " + h.plugin.getName() + ": " + ex.getCause());
				ex.getCause().printStackTrace();
			} catch (IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
	}

	/** Calls the event and tells whether it ended up cancelled. */
	boolean cancelled(Event event) {
		callEvent(event);
		return event instanceof Cancellable && ((Cancellable) event).isCancelled();
	}

	private static final class Handler {
		final Listener listener;
		final Method method;
		final EventHandler annotation;
		final Plugin plugin;

		Handler(Listener listener, Method method, EventHandler annotation, Plugin plugin) {
			this.listener = listener;
			this.method = method;
			this.annotation = annotation;
			this.plugin = plugin;
		}
	}

	/** The plugin class of a hooked plugin that has no stand-in class of its own. */
	public static final class BarePlugin extends JavaPlugin {
	}
}
