/*
 * Creates a scoreboard objective on one player's client, then shows it through
 * ScoreboardDisplaySender. Under isAfterV1_16 it builds a ScoreboardObjective on a new Scoreboard
 * that is never stored, sends it in an objective packet with the int 0, and passes the same object
 * to sendDisplayObjective. Otherwise sendObjectiveDirect fills packet fields by version and then
 * sends the display packet by name. In both paths the objective packet is sent before the display
 * packet.
 */
package me.Solnonor.packets;

import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;

import org.bukkit.entity.Player;

public final class ScoreboardObjectiveSender {
    private static String packetName;
    private static Object packet;

    static {
        if (ServerVersion.isBeforeV1_7) packetName = "Packet206SetScoreboardObjective";
        else packetName = "PacketPlayOutScoreboardObjective";
    }

    public static void sendObjective(Player player, String objectiveName, String displayName) {
        if(ServerVersion.isAfterV1_16){
            // Declared outside the try so the display call below can still read it after a
            // failure, at which point it is null unless the objective was built before the error.
            Object obj = null;
            try {
                Class<?> class_packet = NmsReflection.findPacketClass(packetName);
                Class<?> class_scoreboard = Class.forName("net.minecraft.world.scores.Scoreboard");
                Class<?> class_objective = Class.forName("net.minecraft.world.scores.ScoreboardObjective");
                Class<?> class_criteria = Class.forName("net.minecraft.world.scores.criteria.IScoreboardCriteria");
                Class<?> class_criteria_enum = Class.forName("net.minecraft.world.scores.criteria.IScoreboardCriteria$EnumScoreboardHealthDisplay");
                Object scoreboard = class_scoreboard.getConstructor().newInstance();
                // The criteria is the value of the static field a on IScoreboardCriteria; the
                // health-display argument is the second constant of its nested enum.
                Object criteria_a = class_criteria.getDeclaredField("a").get(null);
                obj = class_objective.getConstructor(class_scoreboard, String.class, class_criteria, NmsReflection.findChatComponentClass(), class_criteria_enum)
                        .newInstance(scoreboard, objectiveName, criteria_a, NmsReflection.newChatComponent(displayName), class_criteria_enum.getEnumConstants()[1]);
                // This constructor takes the objective first and the int 0 second, the reverse of
                // the display packet's (int, objective) constructor.
                packet = class_packet.getConstructor(class_objective, int.class).newInstance(obj, 0);
                NmsReflection.sendPacket(player, packet);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when the block above threw, because the exception is caught there.
            ScoreboardDisplaySender.sendDisplayObjective(player, obj);
            return;
        }
        sendObjectiveDirect(player, objectiveName, displayName);
    }

    @SuppressWarnings("unused")
    private static void createObjectiveReflective(Player player, String objectiveId, String displayText) {
        Object obj = null;
        try {
            Class<?> class_packet = NmsReflection.findPacketClass(packetName);
            Class<?> class_scoreboard = Class.forName("net.minecraft.world.scores.Scoreboard");
            Class<?> class_objective = Class.forName("net.minecraft.world.scores.ScoreboardObjective");
            Class<?> class_criteria = Class.forName("net.minecraft.world.scores.criteria.IScoreboardCriteria");
            Class<?> class_criteria_enum = Class.forName("net.minecraft.world.scores.criteria.IScoreboardCriteria$EnumScoreboardHealthDisplay");
            Object scoreboard = class_scoreboard.getConstructor().newInstance();
            Object criteria_a = class_criteria.getDeclaredField("a").get(null);
            obj = class_objective.getConstructor(class_scoreboard, String.class, class_criteria, NmsReflection.findChatComponentClass(), class_criteria_enum)
                    .newInstance(scoreboard, objectiveId, criteria_a, NmsReflection.newChatComponent(displayText), class_criteria_enum.getEnumConstants()[1]);
            packet = class_packet.getConstructor(class_objective, int.class).newInstance(obj, 0);
            NmsReflection.sendPacket(player, packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ScoreboardDisplaySender.sendDisplayObjective(player, obj);
    }

    /**
     * Under isAfterV1_7, b holds the display text (a chat component when isAfterV1_12, otherwise a
     * plain string), c the health-display constant and d the int 0. Otherwise b is the plain
     * string and c is 0.
     */
    private static void sendObjectiveDirect(Player player, String objectiveId, String displayText) {
        packet = NmsReflection.newPacket(packetName);
        NmsReflection.setField(packet, "a", objectiveId);
        if (ServerVersion.isAfterV1_7) {
            if (ServerVersion.isAfterV1_12) NmsReflection.setField(packet, "b", NmsReflection.newChatComponent(displayText));
            else NmsReflection.setField(packet, "b", displayText);
            NmsReflection.setField(packet, "c", getHealthDisplayEnum(1));
            NmsReflection.setField(packet, "d", 0);
        } else {
            NmsReflection.setField(packet, "b", displayText);
            NmsReflection.setField(packet, "c", 0);
        }
        NmsReflection.sendPacket(player, packet);
        ScoreboardDisplaySender.sendDisplayObjectiveName(player, objectiveId);
    }

    /**
     * The enum_id argument is not read, and index 1 is always returned. For v1_8_R1 the enum is
     * looked up as a top-level class; for every other version it is nested in IScoreboardCriteria.
     */
    private static Object getHealthDisplayEnum(int enum_id) {
        if (ServerVersion.nmsVersion.equals("v1_8_R1"))
            return NmsReflection.findPacketClass("EnumScoreboardHealthDisplay").getEnumConstants()[1];
        else
            return NmsReflection.findPacketClass("IScoreboardCriteria$EnumScoreboardHealthDisplay").getEnumConstants()[1];
    }
}
