/*
 * Keeps each section's values in its own map and splits paths at a fixed '.'. Unlike Bukkit's
 * MemorySection, it consults no root defaults, so get, contains and isSet see only values that
 * were set. It also does not read the separator from the root's options.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in for the Bukkit API class org.bukkit.configuration.MemorySection: a section held in memory. */
public class MemorySection implements ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<>();
	private final String path;

	/** A root section (a MemoryConfiguration). */
	protected MemorySection() {
		this.path = "";
	}

	/**
	 * The parent is ignored in this stub, whereas Bukkit keeps it for getParent and getRoot.
	 */
	protected MemorySection(ConfigurationSection parent, String path) {
		this.path = path;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(getValues(deep).keySet());
	}

	@Override
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> result = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			result.put(entry.getKey(), entry.getValue());
			if (deep && entry.getValue() instanceof ConfigurationSection) {
				for (Map.Entry<String, Object> sub : ((ConfigurationSection) entry.getValue()).getValues(true).entrySet()) {
					result.put(entry.getKey() + "." + sub.getKey(), sub.getValue());
				}
			}
		}
		return result;
	}

	@Override
	public boolean contains(String path) {
		return get(path) != null;
	}

	@Override
	public boolean isSet(String path) {
		return get(path) != null;
	}

	@Override
	public String getName() {
		return path.substring(path.lastIndexOf('.') + 1);
	}

	@Override
	public Object get(String path) {
		return get(path, null);
	}

	@Override
	public Object get(String path, Object def) {
		if (path.isEmpty()) {
			return this;
		}
		int dot = path.indexOf('.');
		if (dot < 0) {
			Object value = map.get(path);
			return value == null ? def : value;
		}
		Object child = map.get(path.substring(0, dot));
		return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1), def) : def;
	}

	@Override
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				map.remove(path);
			} else {
				map.put(path, value);
			}
			return;
		}
		String key = path.substring(0, dot);
		Object child = map.get(key);
		if (!(child instanceof ConfigurationSection)) {
			if (value == null) {
				return;
			}
			child = createSection(key);
		}
		((ConfigurationSection) child).set(path.substring(dot + 1), value);
	}

	@Override
	public ConfigurationSection createSection(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			MemorySection section = new MemorySection(this, this.path.isEmpty() ? path : this.path + "." + path);
			map.put(path, section);
			return section;
		}
		String key = path.substring(0, dot);
		Object child = map.get(key);
		if (!(child instanceof ConfigurationSection)) {
			child = createSection(key);
		}
		return ((ConfigurationSection) child).createSection(path.substring(dot + 1));
	}

	@Override
	public String getString(String path) {
		return getString(path, null);
	}

	@Override
	public String getString(String path, String def) {
		Object val = get(path, def);
		return val != null ? val.toString() : def;
	}

	@Override
	public int getInt(String path) {
		return getInt(path, 0);
	}

	@Override
	public int getInt(String path, int def) {
		Object val = get(path, def);
		return val instanceof Number ? ((Number) val).intValue() : def;
	}

	@Override
	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	@Override
	public boolean getBoolean(String path, boolean def) {
		Object val = get(path, def);
		return val instanceof Boolean ? (Boolean) val : def;
	}

	@Override
	public double getDouble(String path) {
		return getDouble(path, 0);
	}

	@Override
	public double getDouble(String path, double def) {
		Object val = get(path, def);
		return val instanceof Number ? ((Number) val).doubleValue() : def;
	}

	@Override
	public long getLong(String path) {
		return getLong(path, 0);
	}

	@Override
	public long getLong(String path, long def) {
		Object val = get(path, def);
		return val instanceof Number ? ((Number) val).longValue() : def;
	}

	@Override
	public List<?> getList(String path) {
		Object val = get(path);
		return val instanceof List ? (List<?>) val : null;
	}

	/** The list's strings and primitives as strings; an empty list when there is none. */
	@Override
	public List<String> getStringList(String path) {
		List<?> list = getList(path);
		List<String> result = new ArrayList<>();
		if (list != null) {
			for (Object object : list) {
				if (object instanceof String || object instanceof Number || object instanceof Boolean || object instanceof Character) {
					result.add(String.valueOf(object));
				}
			}
		}
		return result;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object val = get(path);
		return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
	}

	@Override
	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[path='" + path + "']";
	}
}
