/*
 * Sends a display-objective packet to one player in one of two ways. sendDisplayObjective passes a
 * ready objective object to a constructor and serves the newer path in ScoreboardObjectiveSender.
 * sendDisplayObjectiveName writes an objective name into an empty packet and serves its direct
 * path. Both supply the integer 1 with the objective.
 */
package me.Solnonor.packets;

import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;

import org.bukkit.entity.Player;

public final class ScoreboardDisplaySender {
    private static String packetName;
    private static Object packet;

    static {
        if (ServerVersion.isBeforeV1_7) packetName = "Packet208SetScoreboardDisplayObjective";
        else packetName = "PacketPlayOutScoreboardDisplayObjective";
    }

    public static void sendDisplayObjective(Player player, Object objective) {
        try {
            Class<?> class_packet = NmsReflection.findPacketClass(packetName);
            // objective arrives as null when ScoreboardObjectiveSender failed before building it,
            // and is passed through unchanged.
            Object packet = class_packet.getConstructor(int.class, getScoreboardObjectiveClass()).newInstance(1, objective);
            NmsReflection.sendPacket(player, packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendDisplayObjectiveName(Player player, String objectiveName) {
        packet = NmsReflection.newPacket(packetName);
        NmsReflection.setField(packet, "a", 1);
        NmsReflection.setField(packet, "b", objectiveName);
        NmsReflection.sendPacket(player, packet);
    }

    /**
     * Loads ScoreboardObjective from net.minecraft.world.scores, printing the error and returning
     * null on failure.
     */
    private static Class<?> getScoreboardObjectiveClass() {
        Class<?> class_scoreboard = null;
        try {
            class_scoreboard = Class.forName("net.minecraft.world.scores.ScoreboardObjective");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return class_scoreboard;
    }

}
