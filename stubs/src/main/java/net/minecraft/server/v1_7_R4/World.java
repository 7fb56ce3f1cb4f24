// Stand-in for the server-internal class net.minecraft.server.v1_7_R4.World (compile shape only; the stand-in server does not run v1_7_R4).
package net.minecraft.server.v1_7_R4;

public class World {
}
