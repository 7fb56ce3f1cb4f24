// Stand-in for the server-internal class net.minecraft.server.v1_12_R1.IInventory (compile shape only; the stand-in server does not run v1_12_R1).
package net.minecraft.server.v1_12_R1;

public interface IInventory {
}
