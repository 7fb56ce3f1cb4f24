// Stand-in for the server-internal class net.minecraft.network.protocol.Packet (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.network.protocol;

/** Every packet a connection carries. */
public interface Packet {
}
