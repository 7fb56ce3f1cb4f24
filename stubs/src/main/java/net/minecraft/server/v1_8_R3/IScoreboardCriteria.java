// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.IScoreboardCriteria (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

public interface IScoreboardCriteria {
	enum EnumScoreboardHealthDisplay {
		INTEGER, HEARTS
	}
}
