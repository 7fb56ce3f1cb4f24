// Stand-in for the server-internal class net.minecraft.network.protocol.game.PacketPlayOutScoreboardTeam (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.scores.ScoreboardTeam;

public class PacketPlayOutScoreboardTeam implements Packet {
	private final String name;
	/** 0 add, 1 remove, 2 change, 3 join, 4 leave. */
	private final int method;
	private final IChatBaseComponent prefix;
	private final EnumChatFormat color;
	private final List<String> players;

	private PacketPlayOutScoreboardTeam(String name, int method, IChatBaseComponent prefix, EnumChatFormat color,
			List<String> players) {
		this.name = name;
		this.method = method;
		this.prefix = prefix;
		this.color = color;
		this.players = players;
	}

	/** Adds the team (or changes it, when add is false). */
	public static PacketPlayOutScoreboardTeam a(ScoreboardTeam team, boolean add) {
		return new PacketPlayOutScoreboardTeam(team.getName(), add ? 0 : 2, team.getPrefix(), team.getColor(), List.of());
	}

	/** A player joins or leaves the team. */
	public static PacketPlayOutScoreboardTeam a(ScoreboardTeam team, String player, a action) {
		return new PacketPlayOutScoreboardTeam(team.getName(), action == a.ADD ? 3 : 4, null, null, List.of(player));
	}

	public enum a {
		ADD, REMOVE
	}
}
