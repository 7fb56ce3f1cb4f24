/*
 * Sends an entity-metadata packet describing a FakeBoss to one player. The packet class name is
 * chosen by server version once, and the class itself is resolved on each call.
 */
package me.Solnonor.packets;

import me.Solnonor.bossbar.FakeBoss;
import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;

import org.bukkit.entity.Player;

public final class EntityMetadataSender {
    private static String packetName;
    private static Class<?> packetClass;

    static {
        if (ServerVersion.isBeforeV1_7) packetName = "Packet40EntityMetadata";
        else packetName = "PacketPlayOutEntityMetadata";
    }

    public static void sendEntityMetadata(Player player, FakeBoss boss) {
        packetClass = NmsReflection.findPacketClass(packetName);
        Object packet = null;
        try {
            // Calls the three-argument constructor with the boss's entity id, the DataWatcher the
            // boss builds, and true. If lookup or construction throws, the error is printed and
            // packet stays null.
            packet = packetClass.getConstructor(int.class, NmsReflection.findPacketClass("DataWatcher"), boolean.class)
                    .newInstance(boss.getEntityId(), boss.createDataWatcher(),true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NmsReflection.sendPacket(player, packet);
    }

}
