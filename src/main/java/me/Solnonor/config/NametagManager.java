package me.Solnonor.config;

import java.util.HashMap;

import me.Solnonor.game.Team;

/** Holds each scoreboard team's nametag prefix and suffix (one prefix-to-suffix pair), keyed by team name. */
public final class NametagManager
{
	public final HashMap<String, HashMap<String, String>> nametags = new HashMap<>();

	public NametagManager()
	{
		for (Team team : Team.values())
		{
			HashMap<String, String> tag = new HashMap<>();
			tag.put(team.getColor().toString(), "");
			nametags.put(team.name(), tag);
		}
	}
}
