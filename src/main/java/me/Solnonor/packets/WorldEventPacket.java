/*
 * Sends one player a world-event packet with event id 2001 at a block, carrying that block's
 * numeric id, built by reflection for the running server version. The static block fixes the
 * packet class name and the block registry field and id method names once. sendWorldEvent then
 * converts the block's location through toBlockPosition and its type through getBlockId before
 * filling the packet. The packet object lives in a static field that each call overwrites.
 */
package me.Solnonor.packets;

import static me.Solnonor.compat.NmsReflection.findMethod;
import static me.Solnonor.compat.NmsReflection.findPacketClass;
import static me.Solnonor.compat.NmsReflection.sendPacket;
import static me.Solnonor.compat.NmsReflection.setField;

import java.lang.reflect.Method;

import me.Solnonor.compat.ServerVersion;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public final class WorldEventPacket {

    private static Object packet;
    private static String packetClassName;

    private static String idMethodName;
    private static String registryFieldName;

    static {
        if (ServerVersion.isBeforeV1_7) {
            packetClassName = "Packet61WorldEvent";
        } else {
            packetClassName = "PacketPlayOutWorldEvent";
        }

        registryFieldName = getRegistryFieldName();
        idMethodName = getIdMethodName();
    }

    public WorldEventPacket() {}

    public static void sendWorldEvent(Player player, Block block) {
        try {
            Class<?> packetClass = findPacketClass(packetClassName);
            // Above 1.16 the packet comes from a constructor taking event id, block position,
            // block id and the false flag, in that order.
            if (ServerVersion.isAfterV1_16) {
                packet = packetClass.getConstructor(new Class[]{int.class, getBlockPositionClass(), int.class, boolean.class}).newInstance(2001, toBlockPosition(block.getLocation()), getBlockId(block), false);
                sendPacket(player, packet);
            } else if (ServerVersion.isAfterV1_7) {
                packet = packetClass.getConstructor().newInstance();
                setField(packet, "a", 2001);
                setField(packet, "b", toBlockPosition(block.getLocation()));
                setField(packet, "c", getBlockId(block));
                setField(packet, "d", false);
                sendPacket(player, packet);
            } else {
                packet = packetClass.getConstructor().newInstance();
                setField(packet, "a", 2001);
                setField(packet, "b", getBlockId(block));
                setField(packet, "c", block.getLocation().getBlockX());
                setField(packet, "d", block.getLocation().getBlockY());
                setField(packet, "e", block.getLocation().getBlockZ());
                setField(packet, "f", false);
                sendPacket(player, packet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int getBlockId(Block block) {
        // Before 1.13 the id is the block material's legacy numeric id.
        if (ServerVersion.isBeforeV1_13) {
            return block.getType().getId();
        }

        try {
            Class<?> blockClass;
            // Above 1.16 the Block class is loaded by its full net.minecraft package name instead
            // of through the versioned package lookup.
            if (ServerVersion.isAfterV1_16) {
                blockClass = Class.forName("net.minecraft.world.level.block.Block");
            } else {
                blockClass = findPacketClass("Block");
            }
            // From 1.13 the id comes from the block registry's id method, applied to the object
            // returned by the block's getNMS method.
            Object register = blockClass.getDeclaredField(registryFieldName).get(null);
            Method getId = register.getClass().getMethod(idMethodName, Object.class);
            Method getNms = findMethod(block.getClass(), "getNMS");
            Object nmsBlock = getNms.invoke(block);
            return (int) getId.invoke(register, nmsBlock);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static Object toBlockPosition(Location loc) {
        Object blockPos = null;
        Class<?> blockPosClass = null;

        if (ServerVersion.isAfterV1_16) {
            blockPosClass = getBlockPositionClass();
        } else {
            blockPosClass = findPacketClass("BlockPosition");
        }

        try {
            // The BlockPosition is built from the location's double coordinates; if construction
            // fails the result is null.
            blockPos = blockPosClass.getConstructor(new Class[]{double.class, double.class, double.class }).newInstance(loc.getX(), loc.getY(), loc.getZ());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blockPos;
    }

    // The block registry field is obfuscated differently per server version.
    private static String getRegistryFieldName() {
        // 1.17 and 1.18 share this case: v1_18_R2 uses o, other builds of both versions use p, and
        // all other versions use REGISTRY_ID.
        switch (ServerVersion.majorVersion) {
            case 18:
            case 17:
                if (ServerVersion.nmsVersion.equals("v1_18_R2")) {
                    return "o";
                }
                return "p";
            default:
                return "REGISTRY_ID";
        }
    }

    private static String getIdMethodName() {
        // Only 1.18 names the id method a; all other versions, 1.17 included, use getId.
        switch (ServerVersion.majorVersion) {
            case 18:
                return "a";
            default:
                return "getId";
        }
    }

    /**
     * Returns null if the class cannot be loaded, so the constructor and position lookups that use
     * it throw.
     */
    private static Class<?> getBlockPositionClass() {
        Class<?> position = null;
        try {
            position = Class.forName("net.minecraft.core.BlockPosition");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

}
