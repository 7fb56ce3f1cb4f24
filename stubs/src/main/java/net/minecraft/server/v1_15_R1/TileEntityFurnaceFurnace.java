// Stand-in for the server-internal class net.minecraft.server.v1_15_R1.TileEntityFurnaceFurnace (compile shape only; the stand-in server does not run v1_15_R1).
package net.minecraft.server.v1_15_R1;

public abstract class TileEntityFurnaceFurnace extends TileEntityFurnace {
	protected TileEntityFurnaceFurnace() {
		super(TileEntityTypes.FURNACE, Recipes.SMELTING);
	}
}
