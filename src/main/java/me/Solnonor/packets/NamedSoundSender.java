/*
 * Builds the sound packet in one of three ways chosen by version flags. Under isAfterV1_16 it
 * calls a constructor that takes a SoundEffect and a SoundCategory. Under isAfterV1_8 it writes
 * fields of an empty packet using a registry-resolved sound event. Before that it writes the sound
 * name as a plain string. getSoundEvent converts the configured name into a registry entry, using
 * the field and lookup-method names set in the static block, and every branch passes the VOICE
 * category.
 */
package me.Solnonor.packets;

import java.lang.reflect.Method;

import me.Solnonor.config.GameSound;
import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;

import org.bukkit.entity.Player;

/**
 * Plays a named sound at a position for one player.
 */
public final class NamedSoundSender {
    /**
     * Shared static reference that is overwritten by every call before it is sent.
     */
    private static String packetName;
    private static Object packet;
    /**
     * Set once in the static block and read only by the IRegistry branch of getSoundEvent.
     */
    private static String registryLookupMethod, registryFieldName;

    static {
        if (ServerVersion.isBeforeV1_7) packetName = "Packet62NamedSoundEffect";
        else packetName = "PacketPlayOutNamedSoundEffect";
        // name of the sound event registry field in IRegistry for this version
        switch (ServerVersion.majorVersion){
            case 17: registryFieldName = "T"; break;
            case 18: registryFieldName = ServerVersion.nmsVersion.equals("v1_18_R2") ? "R" : "U"; break;
            default: registryFieldName = "SOUND_EVENT"; break;
        }
        if(ServerVersion.isAfterV1_17)
            registryLookupMethod = "a";
        else
            registryLookupMethod = "get";
    }

    public static void playNamedSound(Player player, GameSound sound, double x, double y, double z,
                                      float volume, float pitch) {
        try{
            Class<?> nms_class = NmsReflection.findPacketClass(packetName);
            // The sound event and category are resolved before the constructor runs, and whatever
            // they return, including null, is passed straight in.
            if (ServerVersion.isAfterV1_16) {
                packet = nms_class.getConstructor(loadSoundClass("SoundEffect"), loadSoundClass("SoundCategory"),
                        double.class, double.class, double.class, float.class, float.class).newInstance(
                        getSoundEvent(sound.getSoundName()), getSoundCategory("VOICE"),
                        x, y, z, volume, pitch
                );
                NmsReflection.sendPacket(player, packet);
            }
            else {
                packet = nms_class.getConstructor().newInstance();
                if (ServerVersion.isAfterV1_8) {
                    NmsReflection.setField(packet, "a", getSoundEvent(sound.getSoundName()));
                    NmsReflection.setField(packet, "b", getSoundCategory("VOICE"));
                    // Coordinates are multiplied by 8 and truncated toward zero: x = 10.3 becomes
                    // 82, and x = -0.1 becomes 0.
                    NmsReflection.setField(packet, "c", (int) (x * 8.0));
                    NmsReflection.setField(packet, "d", (int) (y * 8.0));
                    NmsReflection.setField(packet, "e", (int) (z * 8.0));
                    NmsReflection.setField(packet, "f", volume);
                    // Under isV1_9, pitch is stored as an int scaled by 63, so 1.0 becomes 63 and
                    // 1.5 becomes 94; otherwise the float is written unchanged.
                    if (ServerVersion.isV1_9) NmsReflection.setField(packet, "g", (int) (pitch * 63.0F));
                    else NmsReflection.setField(packet, "g", pitch);
                    NmsReflection.sendPacket(player, packet);
                } else {
                    // This branch writes the raw name string instead of a registry entry, and with
                    // no category field the remaining values sit one field letter earlier.
                    NmsReflection.setField(packet, "a", sound.getSoundName());
                    NmsReflection.setField(packet, "b", (int) (x * 8.0));
                    NmsReflection.setField(packet, "c", (int) (y * 8.0));
                    NmsReflection.setField(packet, "d", (int) (z * 8.0));
                    NmsReflection.setField(packet, "e", volume);
                    NmsReflection.setField(packet, "f", (int) (pitch * 63.0F));
                    NmsReflection.sendPacket(player, packet);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Matches case-insensitively, so "VOICE" finds a constant printing as either voice or VOICE,
     * and returns null when none matches. Under isAfterV1_16 the enum is loaded from
     * net.minecraft.sounds; otherwise it is found through the packet-class lookup.
     */
    private static Object getSoundCategory(String category){
        Class<?> nms_class = ServerVersion.isAfterV1_16 ? loadSoundClass("SoundCategory") : NmsReflection.findPacketClass("SoundCategory");
        for (Object o : nms_class.getEnumConstants()){
            if (o.toString().equalsIgnoreCase(category)) {
                return o;
            }
        }
        return null;
    }

    /**
     * For v1_13_R1 and earlier, reads the static field a of SoundEffect as the registry and
     * queries it with get(Object). Otherwise it queries the IRegistry field named by
     * registryFieldName through registryLookupMethod. Both branches pass a MinecraftKey built from
     * the name. Errors in the first branch are printed and yield null, while errors in the second
     * propagate to the catch in playNamedSound.
     */
    private static Object getSoundEvent(String name) throws Exception {
        Class<?> key_class = NmsReflection.findResourcesClass("MinecraftKey");
        Object sound = null;
        if(ServerVersion.nmsVersion.equals("v1_13_R1") || ServerVersion.isBeforeV1_13) {
            Class<?> nms_class = NmsReflection.findPacketClass("SoundEffect");
            try{
                Object sound_registry = nms_class.getDeclaredField("a").get(null);
                Object namespaced_key = key_class.getConstructor(String.class).newInstance(name);
                Method method = sound_registry.getClass().getMethod("get", Object.class);
                sound = method.invoke(sound_registry, namespaced_key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Class<?> nms_class = NmsReflection.findCoreClass("IRegistry");
            Object sound_registry = nms_class.getDeclaredField(registryFieldName).get(null);
            Object namespaced_key = key_class.getConstructor(String.class).newInstance(name);
            Method method = sound_registry.getClass().getMethod(registryLookupMethod, key_class);
            sound = method.invoke(sound_registry, namespaced_key);
        }
        return sound;
    }

    /**
     * Returns the same names that the static block assigns to registryFieldName.
     */
    private static String getRegistryFieldName(){
        switch (ServerVersion.majorVersion){
            case 17: return "T";
            case 18: return ServerVersion.nmsVersion.equals("v1_18_R2") ? "R" : "U";
            default: return "SOUND_EVENT";
        }
    }

    /**
     * Loads a class from net.minecraft.sounds by simple name, printing the error and returning
     * null on failure.
     */
    private static Class<?> loadSoundClass(String soundType){
        Class<?> nms_class = null;
        try {
            nms_class = Class.forName("net.minecraft.sounds." + soundType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nms_class;
    }

}
