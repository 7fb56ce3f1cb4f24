package me.Solnonor.config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import me.Solnonor.game.PlayerData;

import org.bukkit.entity.Player;

/** Records, per scoreboard team name, the names of the players who joined or switched into that team. */
public final class PlayerSessions
{
	private final HashMap<String, Set<String>> sessions = new HashMap<>();

	public final void addSession(Player p, PlayerData data)
	{
		sessions.computeIfAbsent(data.getTeam().name(), k -> new HashSet<>()).add(p.getName());
	}

	public final HashMap<String, Set<String>> getSessionMap()
	{
		return sessions;
	}
}
