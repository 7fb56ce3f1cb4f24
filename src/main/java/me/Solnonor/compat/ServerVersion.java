/*
 * Works out the server's Minecraft minor version once, from the CraftBukkit package name, and
 * exposes it as exact-match, before and after flags that the packet classes use to pick class
 * names, fields and constructors. It also reports a player's client protocol number through
 * ViaVersion or ProtocolSupport and checks it against a fixed list.
 */
package me.Solnonor.compat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import protocolsupport.api.ProtocolSupportAPI;

public final class ServerVersion {

    public static String nmsVersion = "";
    public static int majorVersion = 0;

    public static boolean isV1_7 = false;
    public static boolean isV1_8 = false;
    public static boolean isV1_9 = false;
    public static boolean isV1_17 = false;
    public static boolean isV1_18 = false;

    public static boolean isBeforeV1_7 = false;
    public static boolean isBeforeV1_8 = false;
    public static boolean isBeforeV1_9 = false;
    public static boolean isBeforeV1_12 = false;
    public static boolean isBeforeV1_13 = false;
    public static boolean isBeforeV1_14 = false;

    public static boolean isAfterV1_6 = false;
    public static boolean isAfterV1_7 = false;
    public static boolean isAfterV1_8 = false;
    public static boolean isAfterV1_9 = false;
    public static boolean isAfterV1_12 = false;
    public static boolean isAfterV1_13 = false;
    public static boolean isAfterV1_16 = false;
    public static boolean isAfterV1_17 = false;

    private static boolean unusedFlag = false;

    static {

        // Takes the fourth package segment, e.g. org.bukkit.craftbukkit.v1_8_R3 gives v1_8_R3; a
        // package with fewer segments throws here while the class loads.
        nmsVersion = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        // The second underscore-separated part is the minor version: v1_8_R3 gives 8 and v1_18_R2
        // gives 18.
        majorVersion = Integer.parseInt(nmsVersion.split("_")[1]);

        if (majorVersion == 7) isV1_7 = true;
        if (majorVersion == 8) isV1_8 = true;
        if (majorVersion == 9) isV1_9 = true;
        if (majorVersion == 17) isV1_17 = true;
        if (majorVersion == 18) isV1_18 = true;

        // Before flags are strict: at 8, isBeforeV1_8 is false while isBeforeV1_9 is true.
        if (majorVersion < 7) isBeforeV1_7 = true;
        if (majorVersion < 8) isBeforeV1_8 = true;
        if (majorVersion < 9) isBeforeV1_9 = true;
        if (majorVersion < 12) isBeforeV1_12 = true;
        if (majorVersion < 13) isBeforeV1_13 = true;
        if (majorVersion < 14) isBeforeV1_14 = true;

        // After flags are strict too: at 17, isAfterV1_16 is true while isAfterV1_17 is false.
        if (majorVersion > 6) isAfterV1_6 = true;
        if (majorVersion > 7) isAfterV1_7 = true;
        if (majorVersion > 8) isAfterV1_8 = true;
        if (majorVersion > 9) isAfterV1_9 = true;
        if (majorVersion > 12) isAfterV1_12 = true;
        if (majorVersion > 13) isAfterV1_13 = true;
        if (majorVersion > 16) isAfterV1_16 = true;
        if (majorVersion > 17) isAfterV1_17 = true;

    }

    public static int getProtocolVersion(Player player) {
        // ViaVersion is asked first and ProtocolSupport only when ViaVersion is not loaded; -1
        // means neither is available.
        if (ViaVersionHook.loaded) {
            return ViaVersionHook.viaApi.getPlayerVersion(player);
        } else if (SoftDependLoader.protocolSupportEnabled) {
            return ProtocolSupportAPI.getConnection(player).getVersion().getId();
        } else {
            return -1;
        }
    }

    public static boolean isVersionSupported(Player player) {
        // Only the listed protocol numbers count as supported; -1 from getProtocolVersion falls to
        // the default and returns false.
        switch(getProtocolVersion(player)) {
            case 4:
            case 5:
            case 47:
            case 61:
            case 73:
            case 74:
            case 78:
                return true;
            default:
                return false;
        }
    }
}
