package org.bukkit.configuration;

/** Stand-in for the Bukkit API class org.bukkit.configuration.InvalidConfigurationException: text that is no valid configuration. */
public class InvalidConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException() {
	}

	public InvalidConfigurationException(String msg) {
		super(msg);
	}

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}

	public InvalidConfigurationException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
