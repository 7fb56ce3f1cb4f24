// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.IInventory (compile shape).
package net.minecraft.server.v1_8_R3;

public interface IInventory {
}
