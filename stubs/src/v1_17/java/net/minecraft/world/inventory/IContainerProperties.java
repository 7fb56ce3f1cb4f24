// Stand-in for the server-internal class net.minecraft.world.inventory.IContainerProperties (1.17 compile shape; the stand-in server does not run 1.17).
package net.minecraft.world.inventory;

public interface IContainerProperties {
}
