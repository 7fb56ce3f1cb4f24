package me.Solnonor.config;

/**
 * Formats a time in seconds as "m:ss", or "h:mm:ss" from one hour.
 */
public final class TimeFormat {
	private TimeFormat() {}

	public static String format(long seconds) {
		long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
	}
}
