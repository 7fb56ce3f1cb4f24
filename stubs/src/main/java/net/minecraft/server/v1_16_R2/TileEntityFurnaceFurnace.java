// Stand-in for the server-internal class net.minecraft.server.v1_16_R2.TileEntityFurnaceFurnace (compile shape only; the stand-in server does not run v1_16_R2).
package net.minecraft.server.v1_16_R2;

public abstract class TileEntityFurnaceFurnace extends TileEntityFurnace {
	protected TileEntityFurnaceFurnace() {
		super(TileEntityTypes.FURNACE, Recipes.SMELTING);
	}
}
