package me.Solnonor.config;

import org.bukkit.configuration.file.YamlConfiguration;

/** Reads the messages file chosen in config.yml, with '&' colour codes turned into '§'. */
public final class MessageManager
{
	private final YamlConfiguration messages;

	public MessageManager(YamlConfiguration messages)
	{
		this.messages = messages;
	}

	public final String getMessage(String key)
	{
		return messages.getString(key).replace('&', '§');
	}
}
