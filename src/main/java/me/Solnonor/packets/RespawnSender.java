/*
 * Sends a PacketPlayInClientCommand through sendPacketExact, carrying the command value from
 * getEnumClientCommand. Under isAfterV1_16 the packet comes from a constructor taking the nested
 * command enum. Otherwise an empty packet has its field written directly. Any exception is printed
 * and the call returns without sending.
 */
package me.Solnonor.packets;

import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;

import org.bukkit.entity.Player;

public final class RespawnSender {
    private static String packetName;
    private static Object packet;

    static {
        if (ServerVersion.isBeforeV1_7) packetName = "Packet205ClientCommand";
        else packetName = "PacketPlayInClientCommand";
    }

    public static void sendRespawn(Player player) {
        try{
            Class<?> nms_class = NmsReflection.findPacketClass(packetName);
            if (ServerVersion.isAfterV1_16) {
                packet = nms_class.getConstructor(NmsReflection.findPacketClass(packetName + "$EnumClientCommand")).newInstance(getEnumClientCommand(0));
                NmsReflection.sendPacketExact(player, packet);
            }else{
                packet = NmsReflection.newPacket(packetName);
                NmsReflection.setField(packet, "a", getEnumClientCommand(0));
                NmsReflection.sendPacketExact(player, packet);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The argument is not read. From 1.7 on the first constant is always used.
     */
    private static Object getEnumClientCommand(int enum_id){
        // Before 1.7 the field holds a plain number rather than an enum constant, where 1 means
        // respawn.
        if(ServerVersion.isBeforeV1_7)
            return 1;
        // For v1_8_R1 and 1.7 the enum is resolved as a top-level EnumClientCommand class; later
        // versions look it up nested in the packet class, for example
        // PacketPlayInClientCommand$EnumClientCommand.
        if(ServerVersion.nmsVersion.equals("v1_8_R1") || ServerVersion.isV1_7)
            return NmsReflection.findPacketClass("EnumClientCommand").getEnumConstants()[0];
        return NmsReflection.findPacketClass(packetName + "$EnumClientCommand").getEnumConstants()[0];
    }
}
