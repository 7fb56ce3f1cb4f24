// Stand-in for the server-internal class net.minecraft.world.scores.ScoreboardObjective (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.world.scores;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.world.scores.criteria.IScoreboardCriteria;

public class ScoreboardObjective {
	private final String name;
	private final IChatBaseComponent displayName;
	private final IScoreboardCriteria.EnumScoreboardHealthDisplay renderType;

	/**
	 * This stub drops the scoreboard and criteria, which the server class keeps for its getters.
	 */
	public ScoreboardObjective(Scoreboard scoreboard, String name, IScoreboardCriteria criteria,
			IChatBaseComponent displayName, IScoreboardCriteria.EnumScoreboardHealthDisplay renderType) {
		this.name = name;
		this.displayName = displayName;
		this.renderType = renderType;
	}

	public String getName() {
		return name;
	}

	public IChatBaseComponent getDisplayName() {
		return displayName;
	}

	public IScoreboardCriteria.EnumScoreboardHealthDisplay getRenderType() {
		return renderType;
	}
}
