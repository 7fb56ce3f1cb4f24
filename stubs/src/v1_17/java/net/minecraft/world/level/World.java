// Stand-in for the server-internal class net.minecraft.world.level.World (1.17 compile shape; the stand-in server does not run 1.17).
package net.minecraft.world.level;

public class World {
}
