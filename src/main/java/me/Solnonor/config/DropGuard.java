package me.Solnonor.config;

import org.bukkit.entity.Player;

/** Blocks item drops of players in the map editor, so the editor's hotbar items stay in place. */
public final class DropGuard
{
	private final MapManager mapManager;

	public DropGuard(MapManager mapManager)
	{
		this.mapManager = mapManager;
	}

	public final boolean isBlocked(Player p)
	{
		return mapManager.isEditing(p);
	}
}
