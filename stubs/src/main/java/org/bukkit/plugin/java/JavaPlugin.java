package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for the Bukkit API abstract class org.bukkit.plugin.java.JavaPlugin. The stand-in server
 * builds a plugin with its no-argument constructor, then calls {@link #init} before onLoad/onEnable.
 */
public abstract class JavaPlugin implements Plugin {

	private boolean isEnabled = false;
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private Logger logger;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();

	public JavaPlugin() {
	}

	/**
	 * Stand-in glue, not in the real API (there the plugin class loader does it): gives the plugin its
	 * server, description and data folder, and builds a PluginCommand for each command plugin.yml declares.
	 */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.logger = Logger.getLogger(description.getName());
		for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey(), this);
			Map<String, Object> properties = entry.getValue();
			if (properties.get("description") != null) {
				command.setDescription(properties.get("description").toString());
			}
			if (properties.get("usage") != null) {
				command.setUsage(properties.get("usage").toString());
			}
			if (properties.get("permission") != null) {
				command.setPermission(properties.get("permission").toString());
			}
			if (properties.get("aliases") instanceof List) {
				List<String> aliases = new java.util.ArrayList<>();
				for (Object alias : (List<?>) properties.get("aliases")) {
					aliases.add(alias.toString());
				}
				command.setAliases(aliases);
			} else if (properties.get("aliases") != null) {
				command.setAliases(List.of(properties.get("aliases").toString()));
			}
			commands.put(entry.getKey().toLowerCase(), command);
		}
	}

	@Override
	public final File getDataFolder() {
		return dataFolder;
	}

	@Override
	public final Server getServer() {
		return server;
	}

	@Override
	public final boolean isEnabled() {
		return isEnabled;
	}

	/** Runs onEnable or onDisable when the state changes; the plugin manager calls it. */
	public final void setEnabled(boolean enabled) {
		if (isEnabled != enabled) {
			isEnabled = enabled;
			if (isEnabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	@Override
	public final PluginDescriptionFile getDescription() {
		return description;
	}

	/** A file packed in the plugin jar, or null. */
	@Override
	public InputStream getResource(String filename) {
		if (filename == null) {
			throw new IllegalArgumentException("Filename cannot be null");
		}
		try {
			URL url = getClass().getClassLoader().getResource(filename);
			if (url == null) {
				return null;
			}
			URLConnection connection = url.openConnection();
			connection.setUseCaches(false);
			return connection.getInputStream();
		} catch (IOException ex) {
			return null;
		}
	}

	/** The command this plugin's plugin.yml declares under this name or as an alias, or null. */
	public PluginCommand getCommand(String name) {
		String alias = name.toLowerCase();
		PluginCommand command = commands.get(alias);
		if (command == null) {
			for (PluginCommand candidate : commands.values()) {
				for (String candidateAlias : candidate.getAliases()) {
					if (candidateAlias.equalsIgnoreCase(alias)) {
						return candidate;
					}
				}
			}
		}
		return command;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public void onEnable() {
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public final String getName() {
		return description.getName();
	}

	@Override
	public String toString() {
		return description.getFullName();
	}
}
