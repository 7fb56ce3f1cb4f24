package me.Solnonor.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import me.Solnonor.compat.NmsReflection;
import me.Solnonor.packets.ScoreboardPackets;

import org.bukkit.entity.Player;

/** Offers up to three random maps in the lobby, counts one vote per player and names the winner. */
public final class MapVoting
{
	/** Choice number (1 to 3) to map name, in the order offered. */
	public final LinkedHashMap<Integer, String> maps = new LinkedHashMap<>();
	/** Player name to the map that player voted for. */
	private final HashMap<String, String> votes = new HashMap<>();
	private final TeamScoreboard scoreboard;

	public MapVoting(LobbyManager lobby, TeamScoreboard scoreboard)
	{
		this.scoreboard = scoreboard;
		for (String map : lobby.pickRandomMaps())
		{
			maps.put(maps.size() + 1, map);
			scoreboard.getTeamNames().put(map, map);
			scoreboard.getTeamSizes().put(map, 0);
		}
	}

	/**
	 * Records the player's vote for the map given by number or name (any case), replacing an
	 * earlier vote, and sends every online player the new counts. Returns the map, or null when
	 * no offered map matches.
	 */
	public final String vote(Player p, String choice)
	{
		String map = null;
		for (Map.Entry<Integer, String> e : maps.entrySet())
		{
			if (e.getValue().equalsIgnoreCase(choice) || e.getKey().toString().equals(choice))
				map = e.getValue();
		}
		if (map == null)
			return null;
		votes.put(p.getName(), map);
		for (String m : maps.values())
		{
			int count = Collections.frequency(votes.values(), m);
			scoreboard.getTeamSizes().put(m, count);
			for (Player all : NmsReflection.getOnlinePlayers())
				ScoreboardPackets.sendScore(all, scoreboard.getTeamNames().get(m), "SB", count);
		}
		return map;
	}

	/** The map with the most votes; on a tie the one offered first. Null when no map is offered. */
	public final String getWinner()
	{
		String winner = null;
		int best = -1;
		for (String m : maps.values())
		{
			int count = Collections.frequency(votes.values(), m);
			if (count > best)
			{
				winner = m;
				best = count;
			}
		}
		return winner;
	}
}
