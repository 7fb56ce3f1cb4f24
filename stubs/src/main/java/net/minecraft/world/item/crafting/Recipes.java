// Stand-in for the server-internal class net.minecraft.world.item.crafting.Recipes (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.world.item.crafting;

public class Recipes<T> {
	/** The smelting recipes. */
	public static final Recipes<?> b = new Recipes<>();
}
