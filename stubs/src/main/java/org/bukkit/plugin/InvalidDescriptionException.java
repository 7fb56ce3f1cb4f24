package org.bukkit.plugin;

/** Stand-in for the Bukkit API class org.bukkit.plugin.InvalidDescriptionException: a plugin.yml that cannot be read. */
public class InvalidDescriptionException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidDescriptionException(Throwable cause, String message) {
		super(message, cause);
	}

	public InvalidDescriptionException(String message) {
		super(message);
	}
}
