package org.bukkit;

/** Stand-in for the Bukkit API enum org.bukkit.WorldType. */
public enum WorldType {
	NORMAL("DEFAULT"),
	FLAT("FLAT"),
	LARGE_BIOMES("LARGEBIOMES"),
	AMPLIFIED("AMPLIFIED");

	private final String name;

	WorldType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
