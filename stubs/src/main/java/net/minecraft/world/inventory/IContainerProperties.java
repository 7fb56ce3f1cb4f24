// Stand-in for the server-internal class net.minecraft.world.inventory.IContainerProperties (1.18 compile shape).
package net.minecraft.world.inventory;

public interface IContainerProperties {
}
