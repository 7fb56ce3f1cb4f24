// Stand-in for the server-internal class net.minecraft.world.level.World (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.world.level;

public class World {
}
