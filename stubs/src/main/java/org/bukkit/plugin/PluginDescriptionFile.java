package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit API class org.bukkit.plugin.PluginDescriptionFile: what a plugin.yml declares. */
public final class PluginDescriptionFile {

	private String name;
	private String main;
	private String version;
	private String description;
	private List<String> authors = new ArrayList<>();
	private List<String> depend = new ArrayList<>();
	private List<String> softDepend = new ArrayList<>();
	private Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

	public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
		Object loaded;
		try {
			loaded = new Yaml().load(stream);
		} catch (RuntimeException e) {
			throw new InvalidDescriptionException(e, "plugin.yml is not valid YAML");
		}
		if (!(loaded instanceof Map)) {
			throw new InvalidDescriptionException("plugin.yml is not a map");
		}
		Map<?, ?> map = (Map<?, ?>) loaded;
		// The name is kept as written here, while Bukkit rejects a name with characters other than
		// letters, digits, spaces, underscores, dots and hyphens and turns its spaces into
		// underscores, as the three-argument constructor below does.
		name = required(map, "name");
		// Any main class is accepted here, while Bukkit throws InvalidDescriptionException for one
		// in the org.bukkit package.
		main = required(map, "main");
		version = required(map, "version");
		description = map.get("description") == null ? null : map.get("description").toString();
		if (map.get("author") != null) {
			authors.add(map.get("author").toString());
		}
		authors.addAll(list(map.get("authors")));
		depend = list(map.get("depend"));
		softDepend = list(map.get("softdepend"));
		if (map.get("commands") instanceof Map) {
			for (Map.Entry<?, ?> command : ((Map<?, ?>) map.get("commands")).entrySet()) {
				Map<String, Object> properties = new LinkedHashMap<>();
				if (command.getValue() instanceof Map) {
					for (Map.Entry<?, ?> property : ((Map<?, ?>) command.getValue()).entrySet()) {
						properties.put(property.getKey().toString(), property.getValue());
					}
				}
				commands.put(command.getKey().toString(), properties);
			}
		}
	}

	public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
		this.name = pluginName.replace(' ', '_');
		this.version = pluginVersion;
		this.main = mainClass;
	}

	private static String required(Map<?, ?> map, String key) throws InvalidDescriptionException {
		if (map.get(key) == null) {
			throw new InvalidDescriptionException(key + " is not defined");
		}
		return map.get(key).toString();
	}

	private static List<String> list(Object value) {
		List<String> result = new ArrayList<>();
		if (value instanceof Iterable) {
			for (Object o : (Iterable<?>) value) {
				result.add(o.toString());
			}
		} else if (value != null) {
			result.add(value.toString());
		}
		return result;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public String getDescription() {
		return description;
	}

	public List<String> getAuthors() {
		return authors;
	}

	public List<String> getDepend() {
		return depend;
	}

	public List<String> getSoftDepend() {
		return softDepend;
	}

	/** Each command's name mapped to its properties (description, usage, aliases, permission ...). */
	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}

	public String getFullName() {
		return name + " v" + version;
	}
}
