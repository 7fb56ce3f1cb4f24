package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API class org.bukkit.command.PluginCommand: a command a plugin's plugin.yml
 * declares, run by its executor (the plugin itself until one is set). The constructor is public here
 * (protected in the real API) so that the stand-in JavaPlugin can build its commands.
 */
public final class PluginCommand extends Command {

	private final Plugin owningPlugin;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owningPlugin = owner;
		this.executor = owner;
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		if (!owningPlugin.isEnabled()) {
			return false;
		}
		if (!testPermissionSilent(sender)) {
			sender.sendMessage("\u00A7cI'm sorry, but you do not have permission to perform this command.");
			return true;
		}
		boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
		if (!success && !getUsage().isEmpty()) {
			for (String line : getUsage().replace("<command>", commandLabel).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor == null ? owningPlugin : executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public Plugin getPlugin() {
		return owningPlugin;
	}
}
