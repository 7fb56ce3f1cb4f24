// Stand-in for the server-internal class net.minecraft.server.v1_16_R1.Container (compile shape only; the stand-in server does not run v1_16_R1).
package net.minecraft.server.v1_16_R1;

public abstract class Container {
}
