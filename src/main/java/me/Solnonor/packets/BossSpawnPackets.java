/*
 * Sends one player a packet that spawns a client-side living entity for a FakeBoss, built by
 * reflection. The static block picks the packet class name and the name of the entity-data field
 * by server version. spawnBoss constructs the packet from boss.spawn(), overwrites its fields and
 * sends it.
 */
package me.Solnonor.packets;

import me.Solnonor.bossbar.FakeBoss;
import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class BossSpawnPackets {
	
	private static Class<?> entityLivingClass;
	private static Object spawnPacket;
	private static String spawnPacketClassName;
	private static String dataWatcherFieldName;
	
	static {
		if (ServerVersion.isBeforeV1_7) {
			spawnPacketClassName = "Packet24MobSpawn";
			dataWatcherFieldName = "t";
		} else {
			spawnPacketClassName = "PacketPlayOutSpawnEntityLiving";
			dataWatcherFieldName = "l";
		}
	}

	public static void spawnBoss(Player p, FakeBoss boss, Location l) {				
		// The class and packet live in static fields, so each call replaces the previous packet.
		entityLivingClass = NmsReflection.findPacketClass("EntityLiving");
		spawnPacket = createPacket(NmsReflection.findPacketClass(spawnPacketClassName), entityLivingClass, boss.spawn());
		
		if (ServerVersion.isV1_8) {
			NmsReflection.setField(spawnPacket, "a", boss.getEntityId());
			NmsReflection.setField(spawnPacket, "b", boss.getEntityTypeId());
			// Positions are written as the coordinate times 32, truncated to int: x = 10.5 gives
			// 336.
			NmsReflection.setField(spawnPacket, "c", (int)(l.getX() * 32));
			NmsReflection.setField(spawnPacket, "d", (int)(l.getY() * 32));
			NmsReflection.setField(spawnPacket, "e", (int)(l.getZ() * 32));
			NmsReflection.setField(spawnPacket, "f", 0);
			NmsReflection.setField(spawnPacket, "g", 0);
			NmsReflection.setField(spawnPacket, "h", 0);
			NmsReflection.setField(spawnPacket, "l", boss.createDataWatcher());
		} else {						
			NmsReflection.setField(spawnPacket, "a", boss.getEntityId());
			NmsReflection.setField(spawnPacket, "b", boss.getEntityTypeId());
			NmsReflection.setField(spawnPacket, "c", (int)(l.getX() * 32));
			// Outside 1.8 the height is lowered by 700 before scaling: y = 64 gives (64 - 700) *
			// 32 = -20352.
			NmsReflection.setField(spawnPacket, "d", (int)((l.getY() - 700) * 32));
			NmsReflection.setField(spawnPacket, "e", (int)(l.getZ() * 32));
			NmsReflection.setField(spawnPacket, dataWatcherFieldName, boss.createDataWatcher());
		}
		NmsReflection.sendPacket(p, spawnPacket);
	}
	
	/**
	 * Uses the constructor that takes the entity class; if lookup or construction throws, the
	 * trace is printed and null is returned.
	 */
	private static Object createPacket(Class<?> packetClass, Class<?> entityClass, Object entity) {
		Object packet = null;
		try {
			packet = packetClass.getConstructor(entityClass).newInstance(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packet;
	}
}
