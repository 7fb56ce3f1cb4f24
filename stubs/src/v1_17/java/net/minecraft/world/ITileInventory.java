// Stand-in for the server-internal class net.minecraft.world.ITileInventory (1.17 compile shape; the stand-in server does not run 1.17).
package net.minecraft.world;

/** A block entity with a container a player can open. */
public interface ITileInventory {
}
