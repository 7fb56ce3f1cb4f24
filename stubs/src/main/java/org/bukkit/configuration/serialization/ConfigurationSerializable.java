package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * Stand-in for the Bukkit API interface org.bukkit.configuration.serialization.ConfigurationSerializable.
 * An implementing class also has a static deserialize(Map&lt;String, Object&gt;) that YamlConfiguration calls.
 */
public interface ConfigurationSerializable {

	Map<String, Object> serialize();
}
