/*
 * Writes and reads no header or comments, unlike Bukkit's YamlConfiguration, which keeps a header
 * through its options.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/**
 * Stand-in for the Bukkit API class org.bukkit.configuration.file.YamlConfiguration, on SnakeYAML.
 * A ConfigurationSerializable value (a Location) is written as a map with its class under "==",
 * and read back through that class's static deserialize(Map).
 */
public class YamlConfiguration extends FileConfiguration {

	private static final String SERIALIZED_TYPE_KEY = "==";

	private final Yaml yaml;

	public YamlConfiguration() {
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setIndent(2);
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		LoaderOptions loaderOptions = new LoaderOptions();
		loaderOptions.setMaxAliasesForCollections(Integer.MAX_VALUE);
		this.yaml = new Yaml(new SafeConstructor(loaderOptions), new Representer(dumperOptions), dumperOptions, loaderOptions);
	}

	@Override
	public String saveToString() {
		String dump = yaml.dump(toPlain(this));
		return dump.equals("{}\n") ? "" : dump;
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object input;
		try {
			input = yaml.load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		} catch (ClassCastException e) {
			throw new InvalidConfigurationException("Top level is not a Map.");
		}
		if (input != null && !(input instanceof Map)) {
			throw new InvalidConfigurationException("Top level is not a Map.");
		}
		map.clear();
		if (input != null) {
			fill(this, (Map<?, ?>) input);
		}
	}

	private static void fill(ConfigurationSection section, Map<?, ?> input) {
		for (Map.Entry<?, ?> entry : input.entrySet()) {
			String key = entry.getKey().toString();
			Object value = entry.getValue();
			if (value instanceof Map && !((Map<?, ?>) value).containsKey(SERIALIZED_TYPE_KEY)) {
				fill(section.createSection(key), (Map<?, ?>) value);
			} else {
				section.set(key, fromPlain(value));
			}
		}
	}

	private static Object toPlain(Object value) {
		if (value instanceof ConfigurationSection) {
			Map<String, Object> result = new LinkedHashMap<>();
			for (Map.Entry<String, Object> entry : ((ConfigurationSection) value).getValues(false).entrySet()) {
				result.put(entry.getKey(), toPlain(entry.getValue()));
			}
			return result;
		}
		if (value instanceof ConfigurationSerializable) {
			Map<String, Object> result = new LinkedHashMap<>();
			result.put(SERIALIZED_TYPE_KEY, value.getClass().getName());
			for (Map.Entry<String, Object> entry : ((ConfigurationSerializable) value).serialize().entrySet()) {
				result.put(entry.getKey(), toPlain(entry.getValue()));
			}
			return result;
		}
		if (value instanceof List) {
			List<Object> result = new ArrayList<>();
			for (Object element : (List<?>) value) {
				result.add(toPlain(element));
			}
			return result;
		}
		if (value instanceof Map) {
			Map<Object, Object> result = new LinkedHashMap<>();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				result.put(entry.getKey(), toPlain(entry.getValue()));
			}
			return result;
		}
		return value;
	}

	/** Turns "=="-tagged maps back into their objects; one that fails to deserialize is logged and becomes null. */
	@SuppressWarnings("unchecked")
	private static Object fromPlain(Object value) {
		if (value instanceof List) {
			List<Object> result = new ArrayList<>();
			for (Object element : (List<?>) value) {
				result.add(fromPlain(element));
			}
			return result;
		}
		// The '==' value is taken only as a class name with a static deserialize(Map). Bukkit
		// first resolves aliases registered with ConfigurationSerialization, and also falls back
		// to valueOf(Map) or a Map constructor.
		if (value instanceof Map && ((Map<?, ?>) value).containsKey(SERIALIZED_TYPE_KEY)) {
			Map<String, Object> args = new LinkedHashMap<>((Map<String, Object>) value);
			String type = String.valueOf(args.remove(SERIALIZED_TYPE_KEY));
			try {
				Method deserialize = Class.forName(type).getMethod("deserialize", Map.class);
				return deserialize.invoke(null, args);
			} catch (ReflectiveOperationException | RuntimeException e) {
				Logger.getLogger(YamlConfiguration.class.getName()).log(Level.SEVERE, "Could not deserialize " + type, e);
				return null;
			}
		}
		return value;
	}

	/** The configuration in the file; empty when the file is missing or invalid (the failure is logged). */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException ex) {
		} catch (IOException | InvalidConfigurationException ex) {
			Logger.getLogger(YamlConfiguration.class.getName()).log(Level.SEVERE, "Cannot load " + file, ex);
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(reader);
		} catch (IOException | InvalidConfigurationException ex) {
			Logger.getLogger(YamlConfiguration.class.getName()).log(Level.SEVERE, "Cannot load configuration from stream", ex);
		}
		return config;
	}
}
