// Stand-in for the server-internal class net.minecraft.server.v1_16_R1.Recipes (compile shape only; the stand-in server does not run v1_16_R1).
package net.minecraft.server.v1_16_R1;

public class Recipes<T> {
	public static final Recipes<FurnaceRecipe> SMELTING = new Recipes<>();
}
