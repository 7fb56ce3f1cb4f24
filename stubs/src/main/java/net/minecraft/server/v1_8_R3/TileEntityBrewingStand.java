// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.TileEntityBrewingStand (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

/** Ticking only counts the ticks: the stand-in server simulates no smelting or brewing. */
public abstract class TileEntityBrewingStand implements IInventory {
	public int ticks;
	protected World world;

	public void c() {
		ticks++;
	}

	public abstract boolean a(EntityHuman human);
}
