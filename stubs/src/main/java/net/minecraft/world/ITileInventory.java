// Stand-in for the server-internal class net.minecraft.world.ITileInventory (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.world;

/** A block entity with a container a player can open. */
public interface ITileInventory {
}
