// Stand-in for the server-internal class net.minecraft.network.protocol.game.PacketPlayOutScoreboardDisplayObjective (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.scores.ScoreboardObjective;

public class PacketPlayOutScoreboardDisplayObjective implements Packet {
	private final int slot;
	/** Empty when no objective is shown in the slot. */
	private final String objective;

	public PacketPlayOutScoreboardDisplayObjective(int slot, ScoreboardObjective objective) {
		this.slot = slot;
		this.objective = objective == null ? "" : objective.getName();
	}
}
