package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API class org.bukkit.NamespacedKey: a namespace:key identifier. */
public final class NamespacedKey {

	public static final String MINECRAFT = "minecraft";

	private final String namespace;
	private final String key;

	@Deprecated
	public NamespacedKey(String namespace, String key) {
		// Both parts are stored unchecked, while Bukkit rejects a null or invalid namespace or key
		// with IllegalArgumentException.
		this.namespace = namespace;
		this.key = key;
	}

	public NamespacedKey(Plugin plugin, String key) {
		// The parts are lowercased but not checked, unlike Bukkit.
		this.namespace = plugin.getName().toLowerCase(Locale.ROOT);
		this.key = key.toLowerCase(Locale.ROOT);
	}

	@Deprecated
	public static NamespacedKey randomKey() {
		return new NamespacedKey("bukkit", java.util.UUID.randomUUID().toString());
	}

	public static NamespacedKey minecraft(String key) {
		return new NamespacedKey(MINECRAFT, key);
	}

	public String getNamespace() {
		return namespace;
	}

	public String getKey() {
		return key;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NamespacedKey && ((NamespacedKey) o).namespace.equals(namespace) && ((NamespacedKey) o).key.equals(key);
	}

	@Override
	public int hashCode() {
		return namespace.hashCode() * 47 + key.hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + key;
	}
}
