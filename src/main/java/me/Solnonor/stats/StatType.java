package me.Solnonor.stats;

/**
 * The player stats; name() keys stats.yml and, in lower case, names the column of table annihilation.
 */
public enum StatType {
	KILLS,
	DEATHS,
	WINS,
	LOSSES,
	NEXUS_DAMAGE
}
