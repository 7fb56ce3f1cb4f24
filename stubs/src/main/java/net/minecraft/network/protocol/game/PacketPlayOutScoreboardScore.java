// Stand-in for the server-internal class net.minecraft.network.protocol.game.PacketPlayOutScoreboardScore (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.ScoreboardServer;

public class PacketPlayOutScoreboardScore implements Packet {
	private final ScoreboardServer.Action action;
	private final String objective;
	private final String entry;
	private final int score;

	public PacketPlayOutScoreboardScore(ScoreboardServer.Action action, String objective, String entry, int score) {
		this.action = action;
		this.objective = objective;
		this.entry = entry;
		this.score = score;
	}
}
