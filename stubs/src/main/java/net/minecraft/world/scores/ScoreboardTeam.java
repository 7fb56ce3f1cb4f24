// Stand-in for the server-internal class net.minecraft.world.scores.ScoreboardTeam (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.world.scores;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;

public class ScoreboardTeam {
	private final String name;
	private IChatBaseComponent prefix;
	private EnumChatFormat color = EnumChatFormat.RESET;

	public ScoreboardTeam(Scoreboard scoreboard, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public IChatBaseComponent getPrefix() {
		return prefix;
	}

	public EnumChatFormat getColor() {
		return color;
	}

	/** Sets the colour. */
	public void a(EnumChatFormat color) {
		this.color = color;
	}

	/** Sets the prefix. */
	public void b(IChatBaseComponent prefix) {
		this.prefix = prefix;
	}
}
