// Stand-in for the server-internal class net.minecraft.world.inventory.Container (1.18 compile shape).
package net.minecraft.world.inventory;

public abstract class Container {
}
