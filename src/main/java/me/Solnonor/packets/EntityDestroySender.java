/*
 * Sends a destroy-entity packet for a single entity id to one player. The packet class name is
 * picked by server version in the static block, and the class is resolved again on each call.
 */
package me.Solnonor.packets;

import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;

import org.bukkit.entity.Player;

public final class EntityDestroySender {

    private static String packetName;
    private static Class<?> packetClass;

    static {
        if (ServerVersion.isBeforeV1_7) packetName = "Packet29DestroyEntity";
        else packetName = "PacketPlayOutEntityDestroy";
    }

    public static void sendEntityDestroy(Player player, int id) {
        packetClass = NmsReflection.findPacketClass(packetName);

        Object packet = null;
        try {
            packet = packetClass.getConstructor().newInstance();
            // The id is wrapped in a one-element int array. If construction or the field write
            // throws, the error is printed and packet keeps its null value.
            NmsReflection.setField(packet, "a", new int[] {id});
        } catch (Exception e) {
            e.printStackTrace();
        }

        NmsReflection.sendPacket(player, packet);
    }

}
