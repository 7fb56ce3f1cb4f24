package me.Solnonor.config;

import me.Solnonor.compat.ServerVersion;

/**
 * Sounds played through packets.NamedSoundSender, named as the running server knows them.
 */
public enum GameSound {
	BLAZE_HIT("mob.blaze.hit", "entity.blaze.hurt"),
	LEVEL_UP("random.levelup", "entity.player.levelup");

	private final String legacyName;
	private final String key;

	GameSound(String legacyName, String key) {
		this.legacyName = legacyName;
		this.key = key;
	}

	// The sound string up to 1.8, the sound registry key from 1.9
	public String getSoundName() {
		return ServerVersion.isAfterV1_8 ? key : legacyName;
	}
}
