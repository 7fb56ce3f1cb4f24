/*
 * Reaches server internals by reflection so that the same plugin code runs on several server
 * versions. Class, field and method names are picked from the ServerVersion flags, Bukkit entities
 * and worlds are unwrapped through their getHandle method, and packets are built and then sent
 * through the player's connection object. Most methods catch and print any exception and return
 * null, zero or an empty array. The find* lookups and sendPacketExact throw to the caller instead.
 * The only state is two name strings, fixed once when the class loads.
 */
package me.Solnonor.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class NmsReflection {
	// Name of the public field on the player handle that holds its connection; both sendPacket
	// methods read it.
	private static String connectionFieldName;
	// Name of the connection's send method used by sendPacket; sendPacketExact looks up "a"
	// instead.
	private static String sendPacketMethodName;
	
	static {
		// These are chosen once when the class loads, so the ServerVersion flags must already hold
		// their values by then.
		connectionFieldName = ServerVersion.isAfterV1_16 ? "b" : "playerConnection";
		sendPacketMethodName = ServerVersion.isAfterV1_17 ? "a" : "sendPacket";
	}
	
	// getDeclaredField searches only the object's own runtime class, so a field inherited from a
	// superclass is not found; any failure is printed and the field keeps its old value.
	public static void setField(Object packet, String field, Object argument) {
		try {
			Field f = packet.getClass().getDeclaredField(field);
			f.setAccessible(true);
			f.set(packet, argument);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Same lookup as setField, but it returns the accessible Field for repeated use and lets a
	// missing field throw.
	public static Field findField(Object packet, String field) throws Exception {
		Field f = packet.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return f;
	}

	public static Player[] getOnlinePlayers() {
		try {
			// The method is looked up at runtime so that both return types are handled: a
			// Collection is copied into an array, and an array is returned as it is.
			Method getOnlinePlayers = Class.forName("org.bukkit.Server").getMethod("getOnlinePlayers");
			if (getOnlinePlayers.getReturnType().equals(Collection.class)) {
				return ((Collection<Player>) getOnlinePlayers.invoke(Bukkit.getServer())).toArray(new Player[ 0 ]);
			} else {
				return (Player[]) getOnlinePlayers.invoke(Bukkit.getServer());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached only when the lookup or the call throws, so a failure gives an empty array.
		return (new Player[ 0 ]);
	}

	public static int countOnlinePlayers() {
		try {
			// Same return-type check as getOnlinePlayers, but it counts without building an array;
			// a failure gives 0.
			Method getOnlinePlayers = Class.forName("org.bukkit.Server").getMethod("getOnlinePlayers");
			if (getOnlinePlayers.getReturnType().equals(Collection.class)) {
				return ((Collection<Player>) getOnlinePlayers.invoke(Bukkit.getServer())).size();
			} else {
				return ((Player[]) getOnlinePlayers.invoke(Bukkit.getServer())).length;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public static void openContainer(Entity en, Object container) {
		try {
			Class<?> iTileContainerClass = Class.forName("net.minecraft.world.ITileInventory");
			Object entityInstance = getEntityHandle(en);
			// With isV1_17 set the method is named openContainer, otherwise "a"; either way it
			// takes one ITileInventory argument, so container must be an instance of that type.
			Method m = entityInstance.getClass().getMethod(ServerVersion.isV1_17 ? "openContainer" : "a", iTileContainerClass);
			m.invoke(entityInstance, container);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void sendPacket(Player p, Object packet) {
		try {
			Object handle = getEntityHandle(p);
			// getField finds only public fields, inherited ones included.
			Object playerConnection = handle.getClass().getField(connectionFieldName).get(handle);
			// The send method is matched by its declared Packet parameter type, so any packet
			// subclass can be passed to it.
			Method sendPacket = playerConnection.getClass().getMethod(sendPacketMethodName, findPacketClass("Packet"));
			sendPacket.invoke(playerConnection, packet);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void sendPacketExact(Player p, Object packet) throws Exception {
		Object handle = getEntityHandle(p);
		Object playerConnection = handle.getClass().getField(connectionFieldName).get(handle);
		// getMethod needs exact parameter types, so this finds only an "a" method declared for
		// this packet's runtime class and not one taking a supertype; exceptions reach the caller.
		Method sendPacket = playerConnection.getClass().getMethod("a", new Class[] {packet.getClass()});
		sendPacket.invoke(playerConnection, packet);
	}

	public static Object newPacket(String packetName) {
		Class<?> packetClass = findPacketClass(packetName);
		Object nmsPacket = null;
		try {
			// Needs a public no-argument constructor; if findPacketClass returned null, the
			// NullPointerException is caught here as well and null is returned.
			nmsPacket = packetClass.getConstructor().newInstance(new Object[0]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return nmsPacket;
	}

	public static Class<?> findPacketClass(String className) {
		try {
			// Example: with the flag set, "Packet" resolves to
			// net.minecraft.network.protocol.Packet and any other name X to
			// net.minecraft.network.protocol.game.X; without it, both resolve inside the versioned
			// net.minecraft.server package.
			if (ServerVersion.isAfterV1_16) {
				if (className.equals("Packet"))
					return Class.forName("net.minecraft.network.protocol.Packet");
				else
					return Class.forName("net.minecraft.network.protocol.game." + className);
			} else {
				return Class.forName("net.minecraft.server." + ServerVersion.nmsVersion + "." + className);
			}
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}
		// A missing class returns null instead of throwing, so callers get a NullPointerException
		// later unless they check for it.
		return null;
	}

	private static Object getEntityHandle(Entity ent) throws Exception {
		// Takes the first public method named getHandle; if there is none, findMethod returns null
		// and invoke throws, which the callers handle.
		Method getHandle = findMethod(ent.getClass(), "getHandle");
		return getHandle.invoke(ent);
	}

	public static Object getWorldHandle(World world){
		Object nmsWorld = null;
		// The lookup sits outside the try, but a null result fails only at invoke inside it, so a
		// missing method yields null.
		Method getHandleMethod = findMethod(world.getClass(), "getHandle");
		try {
			nmsWorld = getHandleMethod.invoke(world);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return nmsWorld;
	}

	public static Class<?> findResourcesClass(String className) throws Exception {
		if (ServerVersion.isAfterV1_16) {
			return Class.forName("net.minecraft.resources." + className);
		} else {
			// Without the flag, the class is looked up in the versioned package used for packets,
			// and a missing class comes back as null rather than as an exception.
			return findPacketClass(className);
		}
	}
	
	public static Class<?> findCoreClass(String className) throws Exception {
		if (ServerVersion.isAfterV1_16) {
			return Class.forName("net.minecraft.core." + className);
		} else {
			return findPacketClass(className);
		}
	}
	
	public static Class<?> findChatComponentClass() throws Exception {
		if (ServerVersion.isAfterV1_16) {
			return Class.forName("net.minecraft.network.chat.IChatBaseComponent");
		} else {
			return findPacketClass("IChatBaseComponent");
		}
	}
	
	public static Object newChatComponent(String text) {
		Object object = null;
		try {
			Class<?> cl;
			if (ServerVersion.isAfterV1_16) {
				cl = Class.forName("net.minecraft.network.chat.ChatComponentText");
			} else {
				cl = findPacketClass("ChatComponentText");
			}
			// Requires a public constructor taking one String; any failure returns null.
			object = cl.getConstructor(String.class).newInstance(text);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return object;
	}
	
	private static Method getPacketMethod(Class<?> cl, String methodName) throws Exception {
		return cl.getMethod(methodName, findPacketClass("Packet"));
	}
	
	public static Method findMethod(Class<?> cl, String methodName){
		// getMethods includes inherited public methods and has no defined order, so with overloads
		// the match is whichever one comes first; the result is null when no method has the name.
		for(Method me: cl.getMethods()) {
			if(me.getName().equals(methodName)) {
				return me;
			}
		}
		return null;
	}
}
