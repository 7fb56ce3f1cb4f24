// Stand-in for the server-internal class net.minecraft.world.scores.Scoreboard (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.world.scores;

public class Scoreboard {
}
