// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.Packet (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

/** Every packet a connection carries. */
public interface Packet {
}
