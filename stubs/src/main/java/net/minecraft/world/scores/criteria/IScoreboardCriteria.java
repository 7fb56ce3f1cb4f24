// Stand-in for the server-internal class net.minecraft.world.scores.criteria.IScoreboardCriteria (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.world.scores.criteria;

public class IScoreboardCriteria {
	/** The dummy criterion, changed only by commands and plugins. */
	public static final IScoreboardCriteria a = new IScoreboardCriteria();

	/** How the client shows an objective's scores. */
	public enum EnumScoreboardHealthDisplay {
		INTEGER, HEARTS
	}
}
