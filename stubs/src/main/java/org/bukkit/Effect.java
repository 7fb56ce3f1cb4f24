package org.bukkit;

/** Stand-in for the Bukkit API enum org.bukkit.Effect: world effects with their protocol ids. */
public enum Effect {
	STEP_SOUND(2001),
	POTION_BREAK(2002),
	ENDER_SIGNAL(2003),
	MOBSPAWNER_FLAMES(2004);

	private final int id;

	Effect(int id) {
		this.id = id;
	}

	@Deprecated
	public int getId() {
		return id;
	}
}
