package me.Solnonor.packets;

import me.Solnonor.bossbar.FakeBoss;
import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Sends one client a spawn packet for a FakeBoss, filling the packet's fields by name for the
 * running server version.
 */
public final class BossSpawnPackets {
	
	private static Class<?> entityLivingClass;
	private static Object entityLiving;
	private static String spawnPacketClassName;
	private static String spawnPacketFieldName;
	
	static {
		if (ServerVersion.isBeforeV1_7) {
			spawnPacketClassName = "Packet24MobSpawn";
			spawnPacketFieldName = "t";
		} else {
			spawnPacketClassName = "PacketPlayOutSpawnEntityLiving";
			spawnPacketFieldName = "l";
		}
	}

	public static void spawnBoss(Player p, FakeBoss boss, Location l) {				
		// Both fields are static and replaced on every call; the packet is sent before the method
		// returns.
		entityLivingClass = NmsReflection.findPacketClass("EntityLiving");
		entityLiving = createEntity(NmsReflection.findPacketClass(spawnPacketClassName), entityLivingClass, boss.spawn());
		
		if (ServerVersion.isV1_8) {
			NmsReflection.setField(entityLiving, "a", boss.getEntityId());
			NmsReflection.setField(entityLiving, "b", boss.getFlags());
			// Coordinates are stored multiplied by 32 and truncated, so X = 10.5 becomes 336.
			NmsReflection.setField(entityLiving, "c", (int)(l.getX() * 32));
			NmsReflection.setField(entityLiving, "d", (int)(l.getY() * 32));
			NmsReflection.setField(entityLiving, "e", (int)(l.getZ() * 32));
			NmsReflection.setField(entityLiving, "f", 0);
			NmsReflection.setField(entityLiving, "g", 0);
			NmsReflection.setField(entityLiving, "h", 0);
			NmsReflection.setField(entityLiving, "l", boss.createDataWatcher());
		} else {						
			NmsReflection.setField(entityLiving, "a", boss.getEntityId());
			NmsReflection.setField(entityLiving, "b", boss.getFlags());
			NmsReflection.setField(entityLiving, "c", (int)(l.getX() * 32));
			// Outside 1.8, Y is first lowered by 700 blocks: Y = 64 gives (64 - 700) * 32 =
			// -20352.
			NmsReflection.setField(entityLiving, "d", (int)((l.getY() - 700) * 32));
			NmsReflection.setField(entityLiving, "e", (int)(l.getZ() * 32));
			NmsReflection.setField(entityLiving, spawnPacketFieldName, boss.createDataWatcher());
		}
		NmsReflection.sendPacket(p, entityLiving);
	}
	
	/**
	 * Returns null if the constructor lookup or call throws; the trace is printed.
	 */
	private static Object createEntity(Class<?> entityClass, Class<?> paramClass, Object paramObject) {
		Object entity = null;
		try {
			entity = entityClass.getConstructor(paramClass).newInstance(paramObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
}
