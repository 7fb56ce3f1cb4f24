// Stand-in for the server-internal class net.minecraft.network.protocol.game.PacketPlayOutScoreboardObjective (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.scores.ScoreboardObjective;
import net.minecraft.world.scores.criteria.IScoreboardCriteria;

/**
 * Copies the objective's name, display name and render type into final fields when built.
 */
public class PacketPlayOutScoreboardObjective implements Packet {
	private final String name;
	private final IChatBaseComponent displayName;
	private final IScoreboardCriteria.EnumScoreboardHealthDisplay renderType;
	/** 0 add, 1 remove, 2 change. */
	private final int method;

	public PacketPlayOutScoreboardObjective(ScoreboardObjective objective, int method) {
		name = objective.getName();
		displayName = objective.getDisplayName();
		renderType = objective.getRenderType();
		this.method = method;
	}
}
