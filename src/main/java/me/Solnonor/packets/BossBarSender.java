/*
 * Sends boss-bar packets to one player, using reflection on the PacketPlayOutBoss class with
 * factory method names chosen once in the static block. showBossBar and updateBossBar are the
 * public entry points. When isAfterV1_16 holds, each builds a TitledBossBattle keyed by the
 * player's UUID and sets its progress through the looked-up setter. It then asks the packet
 * class's static factories for the packet. Otherwise they fall through to the Direct variants,
 * which create an empty packet, write its fields one by one and send it.
 */
package me.Solnonor.packets;

import java.lang.reflect.Method;

import me.Solnonor.bossbar.TitledBossBattle;
import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;

import org.bukkit.entity.Player;

public final class BossBarSender {
    /**
     * Written only by the static block, and only when the isV1_17 or isV1_18 flag is set; on any
     * other server these names stay null.
     */
    private static String addMethodName, updateNameMethodName, updateProgressMethodName;
    private static String setProgressMethodName;

    static {
        // Each branch assigns all four names together, so the add, update-name, update-progress
        // and progress-setter lookups always come from the same version's naming.
        if (ServerVersion.isV1_17) {
            setProgressMethodName = "setProgress";
            addMethodName = "createAddPacket";
            updateNameMethodName = "createUpdateNamePacket";
            updateProgressMethodName = "createUpdateProgressPacket";
        }
        if (ServerVersion.isV1_18) {
            setProgressMethodName = "a";
            addMethodName = "a";
            updateNameMethodName = "c";
            updateProgressMethodName = "b";
        }
    }

    /**
     * Uses the player's UUID as the bar id, so a later updateBossBar call, which uses the same
     * UUID, targets the bar created here.
     */
    public static void showBossBar(Player player, String text, float progress) {
        // After 1.16 the add packet comes from a static factory method, so the class object passed
        // as receiver is ignored.
        if (ServerVersion.isAfterV1_16) {
            try {
                Class<?> class_battle = Class.forName("net.minecraft.world.BossBattle");
                Class<?> class_packet = NmsReflection.findPacketClass("PacketPlayOutBoss");
                // getMethod also finds public static methods, so the factory is resolved by its
                // version-specific name and a single BossBattle parameter.
                Method method = class_packet.getMethod(addMethodName, class_battle);
                Object boss = new TitledBossBattle(player.getUniqueId(), text);
                // Progress is set before the factory call, so the battle already carries the value
                // when the packet is built from it; the setter is looked up on BossBattle, the
                // type the factory takes.
                class_battle.getMethod(setProgressMethodName, float.class).invoke(boss, progress);
                Object o = method.invoke(class_packet, boss);
                NmsReflection.sendPacket(player, o);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        showBossBarDirect(player, text, progress);
    }

    /**
     * Sends two packets, name first and then progress, each built from a new TitledBossBattle with
     * the same UUID so both address the bar that showBossBar added.
     */
    public static void updateBossBar(Player player, String text, float progress) {
        if (ServerVersion.isAfterV1_16) {
            try {
                Class<?> class_battle = Class.forName("net.minecraft.world.BossBattle");
                Class<?> class_packet = NmsReflection.findPacketClass("PacketPlayOutBoss");
                Method method_packet_text = class_packet.getMethod(updateNameMethodName, class_battle);
                Method method_packet_progress = class_packet.getMethod(updateProgressMethodName, class_battle);
                // The battle used for the name packet never has its progress set; only the second
                // battle receives the progress value.
                NmsReflection.sendPacket(player, method_packet_text.invoke(class_packet, new TitledBossBattle(player.getUniqueId(), text)));
                Object boss = new TitledBossBattle(player.getUniqueId(), text);
                Method method = class_battle.getMethod(setProgressMethodName, float.class);
                method.invoke(boss, progress);
                NmsReflection.sendPacket(player, method_packet_progress.invoke(class_packet, boss));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        updateBossBarDirect(player, text, progress);
    }

    @SuppressWarnings("unused")
    private static void addBossBarReflective(Player player, String text) {
        try {
            Class<?> class_battle = Class.forName("net.minecraft.world.BossBattle");
            Class<?> class_packet = NmsReflection.findPacketClass("PacketPlayOutBoss");
            Method method = class_packet.getMethod(addMethodName, class_battle);
            NmsReflection.sendPacket(player, method.invoke(class_packet, new TitledBossBattle(player.getUniqueId(), text)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    private static void updateBossBarReflective(Player player, String text, float progress) {
        try {
            Class<?> class_battle = Class.forName("net.minecraft.world.BossBattle");
            Class<?> class_packet = NmsReflection.findPacketClass("PacketPlayOutBoss");
            Method method_packet_text = class_packet.getMethod(updateNameMethodName, class_battle);
            Method method_packet_progress = class_packet.getMethod(updateProgressMethodName, class_battle);
            NmsReflection.sendPacket(player, method_packet_text.invoke(class_packet, new TitledBossBattle(player.getUniqueId(), text)));
            Object boss = new TitledBossBattle(player.getUniqueId(), text);
            Method method = class_battle.getMethod(setProgressMethodName, float.class);
            method.invoke(boss, progress);
            NmsReflection.sendPacket(player, method_packet_progress.invoke(class_packet, boss));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an ADD packet by writing its fields directly, with the PINK colour constant, the
     * PROGRESS style constant and the three trailing boolean fields all false.
     */
    private static void showBossBarDirect(Player player, String text, float progress) {
        Object packet = NmsReflection.newPacket("PacketPlayOutBoss");
        NmsReflection.setField(packet, "a", player.getUniqueId());
        // If no constant named ADD is found, getBossAction returns null and that null is written
        // into the field.
        NmsReflection.setField(packet, "b", getBossAction("ADD"));
        NmsReflection.setField(packet, "c", NmsReflection.newChatComponent(text));
        NmsReflection.setField(packet, "d", progress);
        NmsReflection.setField(packet, "e", getBossBarEnum("BarColor", "PINK"));
        NmsReflection.setField(packet, "f", getBossBarEnum("BarStyle", "PROGRESS"));
        NmsReflection.setField(packet, "g", false);
        NmsReflection.setField(packet, "h", false);
        NmsReflection.setField(packet, "i", false);
        NmsReflection.sendPacket(player, packet);
    }

    /**
     * Uses two separate packets so the name change and the progress change each go out with their
     * own action constant; the progress packet sets only the UUID, action and progress fields.
     */
    private static void updateBossBarDirect(Player player, String text, float progress) {
        Object packet_text = NmsReflection.newPacket("PacketPlayOutBoss");
        Object packet_progress = NmsReflection.newPacket("PacketPlayOutBoss");
        NmsReflection.setField(packet_text, "a", player.getUniqueId());
        NmsReflection.setField(packet_text, "b", getBossAction("UPDATE_NAME"));
        NmsReflection.setField(packet_text, "c", NmsReflection.newChatComponent(text));
        NmsReflection.setField(packet_progress, "a", player.getUniqueId());
        NmsReflection.setField(packet_progress, "b", getBossAction("UPDATE_PCT"));
        NmsReflection.setField(packet_progress, "d", progress);
        NmsReflection.sendPacket(player, packet_text);
        NmsReflection.sendPacket(player, packet_progress);
    }

    /**
     * Matches constants by their toString output against the given name and returns the first
     * match, or null when none matches.
     */
    private static Object getBossAction(String action) {
        Class<?> nms_class = NmsReflection.findPacketClass("PacketPlayOutBoss$Action");
        for (Object o : nms_class.getEnumConstants()) {
            if (o.toString().equals(action)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Resolves an enum nested in BossBattle by name; for example, ("BarColor", "PINK") searches
     * BossBattle$BarColor for a constant printing as PINK and returns null if none does.
     */
    private static Object getBossBarEnum(String enumName, String value) {
        Class<?> nms_class = NmsReflection.findPacketClass("BossBattle$" + enumName);
        for (Object o : nms_class.getEnumConstants()) {
            if (o.toString().equals(value)) {
                return o;
            }
        }
        return null;
    }
}
