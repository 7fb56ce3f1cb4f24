// Stand-in for the server-internal class net.minecraft.server.ScoreboardServer (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.server;

public class ScoreboardServer {
	/** What a score packet does. */
	public enum Action {
		CHANGE, REMOVE
	}
}
