// Stand-in for the server-internal class net.minecraft.server.v1_16_R3.FurnaceRecipe (compile shape only; the stand-in server does not run v1_16_R3).
package net.minecraft.server.v1_16_R3;

public abstract class FurnaceRecipe extends RecipeCooking {
}
