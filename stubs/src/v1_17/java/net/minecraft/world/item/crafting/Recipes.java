// Stand-in for the server-internal class net.minecraft.world.item.crafting.Recipes (1.17 compile shape; the stand-in server does not run 1.17).
package net.minecraft.world.item.crafting;

public class Recipes<T> {
	/** The smelting recipes. */
	public static final Recipes<?> b = new Recipes<>();
}
