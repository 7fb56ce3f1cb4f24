package me.Solnonor.config;

import me.Solnonor.compat.NmsReflection;

/** Says when a game can start: enough players online and at least one map to play. */
public final class GameStarter
{
	private final MapVoting voting;
	private final int playersToStart;

	public GameStarter(MapVoting voting, int playersToStart)
	{
		this.voting = voting;
		this.playersToStart = playersToStart;
	}

	public final boolean canStart()
	{
		return NmsReflection.getOnlinePlayers().length >= playersToStart && !voting.maps.isEmpty();
	}
}
