package me.Solnonor.game;

/**
 * Game options read from config.yml: the static phase-four announcement flag and, per instance, whether
 * scoreboard teams are left uncreated.
 */
public final class GameSettings {
	public static boolean announcePhaseFour;

	public boolean teamCreationDisabled;
}
