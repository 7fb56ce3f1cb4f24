/*
 * Sends a teleport packet for an entity id to one player, writing each field of an empty packet
 * from a Bukkit Location under the version-appropriate packet name.
 */
package me.Solnonor.packets;

import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class EntityTeleportSender {
    private static String packetName;
    private static Object packet;

    static {
        if (ServerVersion.isBeforeV1_7) packetName = "Packet34EntityTeleport";
        else packetName = "PacketPlayOutEntityTeleport";
    }

    public static void sendEntityTeleport(Player player, Location loc, int id){
        packet = NmsReflection.newPacket(packetName);
        NmsReflection.setField(packet, "a", id);
        // Block coordinates are shifted left by 5, which multiplies them by 32; for example, block
        // X 10 becomes 320.
        NmsReflection.setField(packet, "b", loc.getBlockX() << 5);
        // the entity is placed 700 blocks below the given location
        NmsReflection.setField(packet, "c", (loc.getBlockY() - 700) << 5);
        NmsReflection.setField(packet, "d", loc.getBlockZ() << 5);
        // Angles are truncated to int and scaled from 360 degrees to 256 steps, then narrowed to a
        // byte: yaw 90 gives 90*256/360 = 64, while yaw 270 gives 192, stored as -64.
        NmsReflection.setField(packet, "e", (byte) (((int) loc.getYaw() << 8) / 360));
        NmsReflection.setField(packet, "f", (byte) (((int) loc.getPitch() << 8) / 360));
        NmsReflection.sendPacket(player, packet);
    }

}
