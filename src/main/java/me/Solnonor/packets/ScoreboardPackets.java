/*
 * Builds scoreboard score packets and sends them to one player through reflection, picking the
 * packet class name once in the static block by server version. sendScore and removeScore choose
 * between a constructor call on newer servers and field-by-field filling on older ones, using
 * action index 0 to set a score and 1 to remove it. getScoreboardAction turns that index into the
 * form the running version expects, either a plain int or an enum constant. Every path writes the
 * shared static packet field just before sending it.
 */
package me.Solnonor.packets;

import me.Solnonor.Annihilation;
import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;

import org.bukkit.entity.Player;

public final class ScoreboardPackets {
	private static Annihilation plugin = Annihilation.getInstance();
	private static Object packet;
	private static String packetClassName;
	static {
		if(ServerVersion.isBeforeV1_7) {
			packetClassName = "Packet207SetScoreboardScore";
		}
		else {
			packetClassName = "PacketPlayOutScoreboardScore";
		}
	}
	
	public static void sendScore(final Player player, final String entry, final String objective, final int value) {
		if(ServerVersion.isAfterV1_16) {
			try {
				// The constructor takes action, objective, entry, value in that order. An
				// exception is printed and the method still returns, so the legacy path is not
				// tried as a fallback.
				packet = NmsReflection.findPacketClass(packetClassName).getConstructor(getActionClass(), String.class, String.class, int.class).newInstance(getScoreboardAction(0), objective, entry, value);
				NmsReflection.sendPacket(player, packet);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			return;
		}
		sendScoreLegacy(player, entry, objective, value);
	}
	
	public static void removeScore(final Player player, final String entry, final String objective, final int value) {
		if(ServerVersion.isAfterV1_16) {
			try {
				packet = NmsReflection.findPacketClass(packetClassName).getConstructor(getActionClass(), String.class, String.class, int.class).newInstance(getScoreboardAction(1), objective, entry, value);
				NmsReflection.sendPacket(player, packet);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			return;
		}
		removeScoreLegacy(player, entry, objective, value);
	}

	private static void sendScoreReflective(final Player player, final String entry, final String objective, final int value) {
		try {
			packet = NmsReflection.findPacketClass(packetClassName).getConstructor(getActionClass(), String.class, String.class, int.class).newInstance(getScoreboardAction(0), objective, entry, value);
			NmsReflection.sendPacket(player, packet);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void removeScoreReflective(final Player player, final String entry, final String objective, final int value) {
		try {
			packet = NmsReflection.findPacketClass(packetClassName).getConstructor(getActionClass(), String.class, String.class, int.class).newInstance(getScoreboardAction(1), objective, entry, value);
			NmsReflection.sendPacket(player, packet);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private static void removeScoreLegacy(final Player player, final String entry, final String objective, final int value) {
		packet = NmsReflection.newPacket(packetClassName);
		// Fields a to d receive entry, objective, value and action, the same layout
		// sendScoreLegacy uses with action 0.
		NmsReflection.setField(packet, "a", entry);
		NmsReflection.setField(packet, "b", objective);
		NmsReflection.setField(packet, "c", value);
		NmsReflection.setField(packet, "d", getScoreboardAction(1));
		NmsReflection.sendPacket(player, packet);
	}
	
	private static void sendScoreLegacy(final Player player, final String entry, final String objective, final int value) {
		packet = NmsReflection.newPacket(packetClassName);
		NmsReflection.setField(packet, "a", entry);
		NmsReflection.setField(packet, "b", objective);
		NmsReflection.setField(packet, "c", value);
		NmsReflection.setField(packet, "d", getScoreboardAction(0));
		NmsReflection.sendPacket(player, packet);
		
		// Team packets follow only when isAfterV1_7 is false, so on those servers the score packet
		// is the last step.
		if(ServerVersion.isAfterV1_7) {
			return;
		}
		
		/*
		 * In scoreboard mode 0 the entry is also put into a team
		 */
		if(plugin.getScoreboardMode() == 0) {
			
			/*
			 * Create the team first unless that step is switched off
			 */
			if(!plugin.getSettings().teamCreationDisabled) {
				ScoreboardTeamPackets.sendTeamAction(player, entry, 0);
			}
			
			// When creation is enabled, team action 0 is sent before action 2, so the create step
			// always comes first.
			ScoreboardTeamPackets.sendTeamAction(player, entry, 2);
		}
	}
	
	/**
	 * The checks run in a fixed order and the first match wins. For example, action 1 with
	 * isBeforeV1_8 set returns the Integer 1. When isAfterV1_12 holds but isAfterV1_16 does not,
	 * it returns the second constant of ScoreboardServer$Action.
	 */
	private static Object getScoreboardAction(final int action) {
		/*
		 * Returns the plain action id before 1.8 instead of an enum constant
		 */
		if(ServerVersion.isBeforeV1_8)
			return action;
		
		/*
		 * On v1_8_R1 the action enum is the top-level class EnumScoreboardAction
		 */
		if(ServerVersion.nmsVersion.equals("v1_8_R1"))
			return NmsReflection.findPacketClass("EnumScoreboardAction").getEnumConstants()[action];
		
		// This test comes before the isAfterV1_12 test, so when both flags hold, the enum comes
		// from getActionClass.
		if(ServerVersion.isAfterV1_16) {
			return getActionClass().getEnumConstants()[action];
		}
		
		if(ServerVersion.isAfterV1_12)
			return NmsReflection.findPacketClass("ScoreboardServer$Action").getEnumConstants()[action];
		
		return NmsReflection.findPacketClass(packetClassName+"$EnumScoreboardAction").getEnumConstants()[action];
	}
	
	/**
	 * On a lookup failure the trace is printed and null is returned. The getConstructor or
	 * getEnumConstants call that follows then throws.
	 */
	private static Class<?> getActionClass() {
		Class<?> clazz = null;
		try {
			clazz = Class.forName("net.minecraft.server.ScoreboardServer$Action");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return clazz;
	}
}
