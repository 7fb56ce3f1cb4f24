package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Bukkit API abstract class org.bukkit.command.Command: a named command with aliases. */
public abstract class Command {

	private final String name;
	private String description = "";
	private String usageMessage;
	private String permission;
	private List<String> aliases = new ArrayList<>();

	protected Command(String name) {
		this.name = name;
		this.usageMessage = "/" + name;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

	public String getName() {
		return name;
	}

	public String getLabel() {
		return name;
	}

	public List<String> getAliases() {
		return aliases;
	}

	public Command setAliases(List<String> aliases) {
		this.aliases = new ArrayList<>(aliases);
		return this;
	}

	public String getDescription() {
		return description;
	}

	public Command setDescription(String description) {
		this.description = description == null ? "" : description;
		return this;
	}

	public String getUsage() {
		return usageMessage;
	}

	public Command setUsage(String usage) {
		this.usageMessage = usage == null ? "" : usage;
		return this;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	/** True when the sender may run it: no permission is set, or the sender has it. */
	public boolean testPermissionSilent(CommandSender target) {
		return permission == null || permission.isEmpty() || target.hasPermission(permission);
	}
}
