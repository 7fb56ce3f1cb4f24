/*
 * Builds a world-particles packet by reflection and sends it to one player, adapting to the
 * version flags from ServerVersion. The static block fixes the packet class name, the particle
 * registry field name and the registry lookup method name once. sendParticles then turns the
 * particle name into that version's particle type through createParticleType and fills the packet
 * either through a constructor or by setting its fields by name. The packet object is held in a
 * static field that each call overwrites.
 */
package me.Solnonor.packets;

import static me.Solnonor.compat.NmsReflection.findCoreClass;
import static me.Solnonor.compat.NmsReflection.findPacketClass;
import static me.Solnonor.compat.NmsReflection.findResourcesClass;
import static me.Solnonor.compat.NmsReflection.sendPacket;
import static me.Solnonor.compat.NmsReflection.setField;

import java.lang.reflect.Method;

import me.Solnonor.compat.ServerVersion;
import me.Solnonor.config.GameParticle;

import org.bukkit.entity.Player;

public final class ParticlePacket {

    private static Object packet;
    private static String packetClassName;

    private static String getMethodName;
    private static String registryFieldName;

    static {

        // Versions before 1.7 use the numbered packet class name; all later ones use
        // PacketPlayOutWorldParticles.
        if (ServerVersion.isBeforeV1_7) {
            packetClassName = "Packet63WorldParticles";
        } else {
            packetClassName = "PacketPlayOutWorldParticles";
        }

        registryFieldName = getParticleFieldName();

        // Above 1.17 the registry lookup method is named a; otherwise it is get.
        if (ServerVersion.isAfterV1_17) {
            getMethodName = "a";
        } else {
            getMethodName = "get";
        }
    }

    public static void sendParticles(Player player, GameParticle particle, boolean distance, double X, double Y, double Z, float offSetX, float offSetY, float offSetZ, float speed, int count) {
        try {
            Class<?> packetClass = findPacketClass(packetClassName);
            Object particleType = createParticleType(particle.getName());
            // An unknown particle name gives no type, and no packet is sent.
            if (particleType == null) return;
            // Above 1.16 the packet comes from one constructor whose parameter types must match
            // exactly, with the particle type first and the distance flag second.
            if (ServerVersion.isAfterV1_16) {
                packet = packetClass.getConstructor(new Class[]{getParticleParamClass(), boolean.class, double.class, double.class, double.class, float.class, float.class, float.class, float.class, int.class}).newInstance(particleType, distance, X, Y, Z, offSetX, offSetY, offSetZ, speed, count);
                sendPacket(player, packet);
            } else if (ServerVersion.isAfterV1_12) {
                packet = packetClass.getConstructor().newInstance();
                setField(packet, "j", particleType);
                // These versions store coordinates as float, so the doubles are narrowed and large
                // values lose precision.
                setField(packet, "a", (float) X);
                setField(packet, "b", (float) Y);
                setField(packet, "c", (float) Z);
                setField(packet, "d", offSetX);
                setField(packet, "e", offSetY);
                setField(packet, "f", offSetZ);
                setField(packet, "g", speed);
                setField(packet, "h", count);
                setField(packet, "i", distance);
                sendPacket(player, packet);
            } else {
                packet = packetClass.getConstructor().newInstance();
                setField(packet, "a", particleType);
                setField(packet, "b", (float) X);
                setField(packet, "c", (float) Y);
                setField(packet, "d", (float) Z);
                setField(packet, "e", offSetX);
                setField(packet, "f", offSetY);
                setField(packet, "g", offSetZ);
                setField(packet, "h", speed);
                setField(packet, "i", count);
                if (ServerVersion.isAfterV1_7) {
                    setField(packet, "j", distance);
                }
                sendPacket(player, packet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Object createParticleType(String particleName) {
        // Before 1.8 the packet takes the particle name string itself.
        if (ServerVersion.isBeforeV1_8) {
            return particleName;
        }

        // From 1.8 to 1.12 the name must equal an EnumParticle constant's toString exactly; no
        // match returns null and sendParticles sends nothing.
        if (ServerVersion.isBeforeV1_13) {
            Class<?> enumParticle = findPacketClass("EnumParticle");
            for(Object particle : enumParticle.getEnumConstants()) {
                if(particle.toString().equals(particleName)) {
                    return particle;
                }
            }
            return null;
        }

        Object particle = null;

        try {
            Class<?> minecraftKey = findResourcesClass("MinecraftKey");
            // From 1.13 the name is wrapped in a MinecraftKey and looked up in the particle
            // registry.
            Object keyObject = minecraftKey.getConstructor(String.class).newInstance(particleName);
            // Only v1_13_R1 reads the registry from the REGISTRY field on Particle with
            // get(Object); later versions read it from IRegistry using the version-specific field
            // and method names.
            if (ServerVersion.nmsVersion.equals("v1_13_R1")) {
                Class<?> clazz = findPacketClass("Particle");
                Object register = clazz.getDeclaredField("REGISTRY").get(null);
                Method getParticle = register.getClass().getMethod("get", Object.class);
                return getParticle.invoke(register, keyObject);
            } else {
                Class<?> iRegistry = findCoreClass("IRegistry");
                Object register = iRegistry.getDeclaredField(registryFieldName).get(null);
                Method getParticle = register.getClass().getMethod(getMethodName, minecraftKey);
                return getParticle.invoke(register, keyObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return particle;
    }

    // The particle registry field is obfuscated differently per server version.
    private static String getParticleFieldName() {
        // Picks the IRegistry field that holds particle types: v1_18_R2, other 1.18 builds and
        // 1.17 each have their own name, and every other version uses PARTICLE_TYPE.
        switch (ServerVersion.majorVersion) {
            case 18:
                if (ServerVersion.nmsVersion.equals("v1_18_R2")) {
                    return "Z";
                }
                return "ac";
            case 17:
                return "ab";
            default:
                return "PARTICLE_TYPE";
        }
    }

    /**
     * Returns null if the class cannot be loaded, which makes the constructor lookup in
     * sendParticles throw.
     */
    private static Class<?> getParticleParamClass() {
        Class<?> particleParam = null;
        try {
            particleParam = Class.forName("net.minecraft.core.particles.ParticleParam");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return particleParam;
    }

}
