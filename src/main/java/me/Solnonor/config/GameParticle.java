package me.Solnonor.config;

import me.Solnonor.compat.ServerVersion;

/**
 * Particles sent through packets.ParticlePacket, named as the running server knows them.
 */
public enum GameParticle {
	FIREWORKS_SPARK("fireworksSpark", "FIREWORKS_SPARK", "firework");

	private final String legacyName;
	private final String enumName;
	private final String key;

	GameParticle(String legacyName, String enumName, String key) {
		this.legacyName = legacyName;
		this.enumName = enumName;
		this.key = key;
	}

	// The plain name before 1.8, the EnumParticle constant up to 1.12, the registry key from 1.13
	public String getName() {
		return ServerVersion.isBeforeV1_8 ? legacyName : ServerVersion.isBeforeV1_13 ? enumName : key;
	}
}
