package org.bukkit.permissions;

/** Stand-in for the Bukkit API interface org.bukkit.permissions.Permissible (with ServerOperator's isOp/setOp). */
public interface Permissible {

	boolean hasPermission(String name);

	boolean isOp();

	void setOp(boolean value);
}
