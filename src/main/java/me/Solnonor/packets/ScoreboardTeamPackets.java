/*
 * Sends scoreboard team packets to players through reflection, so one code path serves many server
 * versions. Add, remove and switch also update the team manager's membership map. The static block
 * picks the packet class name, the prefix and color setter names and the chat format class by
 * version. When isAfterV1_16 holds, teams are built as ScoreboardTeam objects on a throwaway
 * Scoreboard and packets come from static factory methods. Older versions get a blank packet whose
 * fields are written by name. Most methods keep the packet they build in the shared lastPacket
 * field, and switches also use secondPacket.
 */
package me.Solnonor.packets;

import com.google.common.collect.Lists;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import me.Solnonor.Annihilation;
import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;
import me.Solnonor.game.Team;

import org.bukkit.entity.Player;

public final class ScoreboardTeamPackets {
	
	/**
	 * Whatever getInstance() returns when the class initializes is kept for all later calls.
	 */
	private static Annihilation plugin = Annihilation.getInstance();
	/**
	 * Set from ServerVersion.majorVersion; the older-layout branches compare it with 8 to choose
	 * between two field layouts.
	 */
	private static int minorVersion = ServerVersion.majorVersion;
	/**
	 * Each call that uses it overwrites it with the packet it is building and sending.
	 */
	private static Object lastPacket;
	/**
	 * Second packet of a switch, sent right after lastPacket to each player.
	 */
	private static Object secondPacket;
	private static String teamPacketClassName;
	private static String prefixMethodName;
	private static String colorMethodName;
	/**
	 * Stays null if the lookup in the static block throws; findEnumConstant reads its constants.
	 */
	private static Class<?> chatFormatClass;
	
	static {
		if (ServerVersion.isBeforeV1_7) {
			teamPacketClassName = "Packet209SetScoreboardTeam";
		} else {
			teamPacketClassName = "PacketPlayOutScoreboardTeam";
		}
		
		// A failure in these lookups is only printed, leaving the method names or chatFormatClass
		// unset.
		try {
			// Only versions after 1.16 need setter names: 1.17 uses setPrefix and setColor, later
			// versions the short names b and a.
			if (ServerVersion.isAfterV1_16) {
				if (ServerVersion.isV1_17) {
					prefixMethodName = "setPrefix";
					colorMethodName = "setColor";
				} else {
					prefixMethodName = "b";
					colorMethodName = "a";
				}
				// After 1.16 the class is loaded by its full net.minecraft name rather than
				// through findPacketClass.
				chatFormatClass = Class.forName("net.minecraft.EnumChatFormat");
			} else {
				chatFormatClass = NmsReflection.findPacketClass("EnumChatFormat");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends to p alone a packet creating the team, then one packet per other player adding that
	 * player's name. Nothing is broadcast and the team manager's map is not touched. Otherwise the
	 * field-based createTeamPacket does the work.
	 */
	public static void createTeam(Player p, List<Player> others, String teamName, String prefix) {
		if(ServerVersion.isAfterV1_16) {
			try {
				Class<?> packetClass = NmsReflection.findPacketClass(teamPacketClassName);
				Class<?> actionEnum = NmsReflection.findPacketClass(teamPacketClassName + "$a");
				Class<?> scoreboardTeamClass = Class.forName("net.minecraft.world.scores.ScoreboardTeam");
				Class<?> scoreboardClass = Class.forName("net.minecraft.world.scores.Scoreboard");
				
				// A new Scoreboard per call serves only as the owner the ScoreboardTeam
				// constructor needs; nothing keeps it after the packets are built.
				Object scoreboard = scoreboardClass.getConstructor().newInstance();
				Object scoreboardTeam = scoreboardTeamClass.getConstructor(scoreboardClass, String.class).newInstance(scoreboard, teamName);
				
				Method setPrefix = scoreboardTeam.getClass().getMethod(prefixMethodName, NmsReflection.findChatComponentClass());
				Method setTeamColor = scoreboardTeam.getClass().getMethod(colorMethodName, chatFormatClass);
				Method newCreatePacket = packetClass.getMethod("a", scoreboardTeamClass, boolean.class);
				
				setPrefix.invoke(scoreboardTeam, NmsReflection.newChatComponent(prefix));
				// Team.valueOf needs teamName to match a Team constant name; otherwise it throws
				// and the catch prints the trace before anything is sent.
				setTeamColor.invoke(scoreboardTeam, findEnumConstant(Team.getColorName(Team.valueOf(teamName))));
				// invoke passes packetClass as the receiver, which Java ignores for a static
				// method.
				NmsReflection.sendPacket(p, newCreatePacket.invoke(packetClass, scoreboardTeam, true));
				
				// Each join packet uses the first constant of the nested $a enum, the same one
				// addToTeamReflect uses.
				Method newJoinPacket = packetClass.getMethod("a", scoreboardTeamClass, String.class, actionEnum);
				for(Player all : others) {
					NmsReflection.sendPacket(p, newJoinPacket.invoke(packetClass, scoreboardTeam, all.getName(), actionEnum.getEnumConstants()[0]));
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else {
			createTeamPacket(p, others, teamName, prefix);
		}
	}
	
	/**
	 * Records p in the team manager's list for teamName and tells every online player. After 1.16
	 * this goes through addToTeamReflect. Otherwise a blank packet gets the team name, the action
	 * value 3 and p's name appended to the member collection it already holds.
	 */
	public static void addToTeam(Player p, String teamName) {
		if(ServerVersion.isAfterV1_16) {
			addToTeamReflect(p, teamName);
		} else {
			try {
				lastPacket = NmsReflection.newPacket(teamPacketClassName);
				// The map is updated before any packet field is written, so a later reflection
				// failure leaves the map changed but nothing sent.
				plugin.getTeamManager().getTeamPlayers().get(teamName).add(p);
				
				NmsReflection.setField(lastPacket, "a", teamName);
				// Field names shift with version: after 1.8 the action is i and the members h; at
				// minorVersion 8 they are h and g; below that f and e.
				if (ServerVersion.isAfterV1_8) {
					NmsReflection.setField(lastPacket, "i", 3);
					
					@SuppressWarnings("unchecked")
					Collection<String> col = (Collection<String>)NmsReflection.findField(lastPacket, "h").get(lastPacket);
					col.add(p.getName());
				} else {
					NmsReflection.setField(lastPacket, minorVersion == 8 ? "h" : "f", 3);
					
					@SuppressWarnings("unchecked")
					Collection<String> col = (Collection<String>)NmsReflection.findField(lastPacket, minorVersion == 8 ? "g" : "e").get(lastPacket);
					col.add(p.getName());
				}
				// Sent to every online player, p included.
				for(Player all : NmsReflection.getOnlinePlayers()) {
					NmsReflection.sendPacket(all, lastPacket);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Mirror of addToTeam: removes p from the map and sends action value 4 with p's name taken out
	 * of the member collection.
	 */
	public static void removeFromTeam(Player p, String teamName) {
		if(ServerVersion.isAfterV1_16) {
			removeFromTeamReflect(p, teamName);
		} else {
			try {
				lastPacket = NmsReflection.newPacket(teamPacketClassName);
				plugin.getTeamManager().getTeamPlayers().get(teamName).remove(p);
				
				NmsReflection.setField(lastPacket, "a", teamName);
				if (ServerVersion.isAfterV1_8) {
					NmsReflection.setField(lastPacket, "i", 4);
					
					@SuppressWarnings("unchecked")
					Collection<String> col = (Collection<String>)NmsReflection.findField(lastPacket, "h").get(lastPacket);
					col.remove(p.getName());
				} else {
					NmsReflection.setField(lastPacket, minorVersion == 8 ? "h" : "f", 4);
					
					@SuppressWarnings("unchecked")
					Collection<String> col = (Collection<String>)NmsReflection.findField(lastPacket, minorVersion == 8 ? "g" : "e").get(lastPacket);
					col.remove(p.getName());
				}
				for(Player all : NmsReflection.getOnlinePlayers()) {
					NmsReflection.sendPacket(all, lastPacket);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Moves p from oldTeam to newTeam. After 1.16 these are two separate broadcasts with the
	 * removal first. Otherwise both packets are built before anything is sent, and each player
	 * receives the removal before the addition.
	 */
	public static void switchTeam(Player p, String oldTeam, String newTeam) {
		if(ServerVersion.isAfterV1_16) {
			removeFromTeamReflect(p, oldTeam);
			addToTeamReflect(p, newTeam);
		} else {
			try {
				lastPacket = NmsReflection.newPacket(teamPacketClassName);
				secondPacket = NmsReflection.newPacket(teamPacketClassName);
				// Both map updates happen before any packet field is written.
				plugin.getTeamManager().getTeamPlayers().get(oldTeam).remove(p);
				plugin.getTeamManager().getTeamPlayers().get(newTeam).add(p);
				
				NmsReflection.setField(lastPacket, "a", oldTeam);
				NmsReflection.setField(secondPacket, "a", newTeam);
				if (ServerVersion.isAfterV1_8) {
					NmsReflection.setField(lastPacket, "i", 4);
					NmsReflection.setField(secondPacket, "i", 3);
					
					@SuppressWarnings("unchecked")
					Collection<String> col = (Collection<String>)NmsReflection.findField(lastPacket, "h").get(lastPacket);
					col.remove(p.getName());
					@SuppressWarnings("unchecked")
					Collection<String> col2 = (Collection<String>)NmsReflection.findField(secondPacket, "h").get(secondPacket);
					col2.add(p.getName());
				} else {
					NmsReflection.setField(lastPacket, minorVersion == 8 ? "h" : "f", 4);
					NmsReflection.setField(secondPacket, minorVersion == 8 ? "h" : "f", 3);
					
					@SuppressWarnings("unchecked")
					Collection<String> col = (Collection<String>)NmsReflection.findField(lastPacket, minorVersion == 8 ? "g" : "e").get(lastPacket);
					col.remove(p.getName());
					@SuppressWarnings("unchecked")
					Collection<String> col2 = (Collection<String>)NmsReflection.findField(secondPacket, minorVersion == 8 ? "g" : "e").get(secondPacket);
					col2.add(p.getName());
				}
				for(Player all : NmsReflection.getOnlinePlayers()) {
					NmsReflection.sendPacket(all, lastPacket);
					NmsReflection.sendPacket(all, secondPacket);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same steps as the isAfterV1_16 branch of createTeam. It builds a team on a throwaway
	 * Scoreboard, sends p its creation, then one join packet per other player, all to p only.
	 */
	private static void createTeamReflect(Player p, List<Player> others, String teamName, String prefix) {
		try {
			Class<?> packetClass = NmsReflection.findPacketClass(teamPacketClassName);
			Class<?> actionEnum = NmsReflection.findPacketClass(teamPacketClassName + "$a");
			Class<?> scoreboardTeamClass = Class.forName("net.minecraft.world.scores.ScoreboardTeam");
			Class<?> scoreboardClass = Class.forName("net.minecraft.world.scores.Scoreboard");
			
			Object scoreboard = scoreboardClass.getConstructor().newInstance();
			Object scoreboardTeam = scoreboardTeamClass.getConstructor(scoreboardClass, String.class).newInstance(scoreboard, teamName);
			
			Method setPrefix = scoreboardTeam.getClass().getMethod(prefixMethodName, NmsReflection.findChatComponentClass());
			Method setTeamColor = scoreboardTeam.getClass().getMethod(colorMethodName, chatFormatClass);
			Method newCreatePacket = packetClass.getMethod("a", scoreboardTeamClass, boolean.class);
			
			setPrefix.invoke(scoreboardTeam, NmsReflection.newChatComponent(prefix));
			setTeamColor.invoke(scoreboardTeam, findEnumConstant(Team.getColorName(Team.valueOf(teamName))));
			NmsReflection.sendPacket(p, newCreatePacket.invoke(packetClass, scoreboardTeam, true));
			
			Method newJoinPacket = packetClass.getMethod("a", scoreboardTeamClass, String.class, actionEnum);
			for(Player all : others) {
				NmsReflection.sendPacket(p, newJoinPacket.invoke(packetClass, scoreboardTeam, all.getName(), actionEnum.getEnumConstants()[0]));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a one-name join packet with the first $a constant for a throwaway team named
	 * teamName. It records p in the team manager's map only after the packet exists, then
	 * broadcasts the packet to every online player.
	 */
	private static void addToTeamReflect(Player p, String teamName) {
		try {
			Class<?> packetClass = NmsReflection.findPacketClass(teamPacketClassName);
			Class<?> actionEnum = NmsReflection.findPacketClass(teamPacketClassName + "$a");
			Class<?> scoreboardTeamClass = Class.forName("net.minecraft.world.scores.ScoreboardTeam");
			Class<?> scoreboardClass = Class.forName("net.minecraft.world.scores.Scoreboard");
			
			Object scoreboard = scoreboardClass.getConstructor().newInstance();
			Object scoreboardTeam = scoreboardTeamClass.getConstructor(scoreboardClass, String.class).newInstance(scoreboard, teamName);
			
			Method createPacket = packetClass.getMethod("a", scoreboardTeamClass, String.class, actionEnum);
			lastPacket = createPacket.invoke(packetClass, scoreboardTeam, p.getName(), actionEnum.getEnumConstants()[0]);
			
			plugin.getTeamManager().getTeamPlayers().get(teamName).add(p);			
			for(Player all : NmsReflection.getOnlinePlayers()) {
				NmsReflection.sendPacket(all, lastPacket);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as addToTeamReflect, but with the second $a constant and removal of p from the map.
	 */
	private static void removeFromTeamReflect(Player p, String teamName) {
		try {
			Class<?> packetClass = NmsReflection.findPacketClass(teamPacketClassName);
			Class<?> actionEnum = NmsReflection.findPacketClass(teamPacketClassName + "$a");
			Class<?> scoreboardTeamClass = Class.forName("net.minecraft.world.scores.ScoreboardTeam");
			Class<?> scoreboardClass = Class.forName("net.minecraft.world.scores.Scoreboard");
			
			Object scoreboard = scoreboardClass.getConstructor().newInstance();
			Object scoreboardTeam = scoreboardTeamClass.getConstructor(scoreboardClass, String.class).newInstance(scoreboard, teamName);
			
			Method createPacket = packetClass.getMethod("a", scoreboardTeamClass, String.class, actionEnum);
			lastPacket = createPacket.invoke(packetClass, scoreboardTeam, p.getName(), actionEnum.getEnumConstants()[1]);
			
			plugin.getTeamManager().getTeamPlayers().get(teamName).remove(p);
			for(Player all : NmsReflection.getOnlinePlayers()) {
				NmsReflection.sendPacket(all, lastPacket);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Field-based creation: writes the name, the prefix, a member list and two int values into a
	 * blank packet and sends it to p only. The team manager's map is not changed.
	 */
	@SuppressWarnings("unchecked")
	private static void createTeamPacket(Player p, List<Player> others, String teamName, String prefix) {
		try {
			lastPacket = NmsReflection.newPacket(teamPacketClassName);
			NmsReflection.setField(lastPacket, "a", teamName);
			
			if (ServerVersion.isAfterV1_8) {
				// After 1.12 the display name and prefix go in as chat components and the color
				// constant is set too. Between the two version checks they go in as plain strings.
				if(ServerVersion.isAfterV1_12) {
					NmsReflection.setField(lastPacket, "b", NmsReflection.newChatComponent(teamName));
					NmsReflection.setField(lastPacket, "c", NmsReflection.newChatComponent(prefix));
					NmsReflection.setField(lastPacket, "g", findEnumConstant(Team.getColorName(Team.valueOf(teamName))));
				} else {
					NmsReflection.setField(lastPacket, "b", teamName);
					NmsReflection.setField(lastPacket, "c", prefix);
				}
				
				// A fresh list of the other players' names replaces the packet's member
				// collection, unlike the add and remove paths, which append to the existing one.
				Collection<String> col = Lists.<String>newArrayList();
				for(Player other : others) {
					col.add(other.getName());
				}
				
				NmsReflection.setField(lastPacket, "e", "always");
				NmsReflection.setField(lastPacket, "h", col);
				NmsReflection.setField(lastPacket, "i", 0);
				NmsReflection.setField(lastPacket, "j", 2);
				NmsReflection.sendPacket(p, lastPacket);
			} else {
				NmsReflection.setField(lastPacket, "b", teamName);
				NmsReflection.setField(lastPacket, "c", prefix);
				
				Collection<String> col = Lists.<String>newArrayList();
				for(Player other : others) {
					col.add(other.getName());
				}
				
				// The 1.8 and older layouts put the member list and the 0 and 2 values in
				// different fields; only 1.8 also writes the string always.
				if (ServerVersion.isV1_8) {
					NmsReflection.setField(lastPacket, "g", col);
					NmsReflection.setField(lastPacket, "e", "always");
					NmsReflection.setField(lastPacket, "h", 0);
					NmsReflection.setField(lastPacket, "i", 2);
				} else {
					NmsReflection.setField(lastPacket, "e", col);
					NmsReflection.setField(lastPacket, "f", 0);
					NmsReflection.setField(lastPacket, "g", 2);
				}
				NmsReflection.sendPacket(p, lastPacket);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same steps as the field-based branch of addToTeam: map updated first, action value 3,
	 * broadcast to every online player.
	 */
	@SuppressWarnings("unchecked")
	private static void addPlayerPacket(Player p, String teamName) {
		try {
			lastPacket = NmsReflection.newPacket(teamPacketClassName);
			plugin.getTeamManager().getTeamPlayers().get(teamName).add(p);
			
			NmsReflection.setField(lastPacket, "a", teamName);
			if (ServerVersion.isAfterV1_8) {
				NmsReflection.setField(lastPacket, "i", 3);
				
				Collection<String> col = (Collection<String>)NmsReflection.findField(lastPacket, "h").get(lastPacket);
				col.add(p.getName());
				
				for(Player all : NmsReflection.getOnlinePlayers()) {
					NmsReflection.sendPacket(all, lastPacket);
				}
			} else {
				NmsReflection.setField(lastPacket, minorVersion == 8 ? "h" : "f", 3);
				
				Collection<String> col = (Collection<String>)NmsReflection.findField(lastPacket, minorVersion == 8 ? "g" : "e").get(lastPacket);
				col.add(p.getName());
				
				for(Player all : NmsReflection.getOnlinePlayers()) {
					NmsReflection.sendPacket(all, lastPacket);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same steps as the field-based branch of removeFromTeam, with action value 4.
	 */
	@SuppressWarnings("unchecked")
	private static void removePlayerPacket(Player p, String teamName) {
		try {
			lastPacket = NmsReflection.newPacket(teamPacketClassName);
			plugin.getTeamManager().getTeamPlayers().get(teamName).remove(p);
			
			NmsReflection.setField(lastPacket, "a", teamName);
			if (ServerVersion.isAfterV1_8) {
				NmsReflection.setField(lastPacket, "i", 4);
				
				Collection<String> col = (Collection<String>)NmsReflection.findField(lastPacket, "h").get(lastPacket);
				col.remove(p.getName());
				
				for(Player all : NmsReflection.getOnlinePlayers()) {
					NmsReflection.sendPacket(all, lastPacket);
				}
			} else {
				NmsReflection.setField(lastPacket, minorVersion == 8 ? "h" : "f", 4);
				
				Collection<String> col = (Collection<String>)NmsReflection.findField(lastPacket, minorVersion == 8 ? "g" : "e").get(lastPacket);
				col.remove(p.getName());
				
				for(Player all : NmsReflection.getOnlinePlayers()) {
					NmsReflection.sendPacket(all, lastPacket);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as the field-based branch of switchTeam: two packets, the map updated first, and
	 * the removal sent before the addition to each player.
	 */
	@SuppressWarnings("unchecked")
	private static void switchTeamPacket(Player p, String oldTeam, String newTeam) {
		try {
			lastPacket = NmsReflection.newPacket(teamPacketClassName);
			secondPacket = NmsReflection.newPacket(teamPacketClassName);
			plugin.getTeamManager().getTeamPlayers().get(oldTeam).remove(p);
			plugin.getTeamManager().getTeamPlayers().get(newTeam).add(p);
			
			NmsReflection.setField(lastPacket, "a", oldTeam);
			NmsReflection.setField(secondPacket, "a", newTeam);
			if (ServerVersion.isAfterV1_8) {
				NmsReflection.setField(lastPacket, "i", 4);
				NmsReflection.setField(secondPacket, "i", 3);
				
				Collection<String> col = (Collection<String>)NmsReflection.findField(lastPacket, "h").get(lastPacket);
				col.remove(p.getName());
				Collection<String> col2 = (Collection<String>)NmsReflection.findField(secondPacket, "h").get(secondPacket);
				col2.add(p.getName());
			
				for(Player all : NmsReflection.getOnlinePlayers()) {
					NmsReflection.sendPacket(all, lastPacket);
					NmsReflection.sendPacket(all, secondPacket);
				}
			} else {
				NmsReflection.setField(lastPacket, minorVersion == 8 ? "h" : "f", 4);
				NmsReflection.setField(secondPacket, minorVersion == 8 ? "h" : "f", 3);
				
				Collection<String> col = (Collection<String>)NmsReflection.findField(lastPacket, minorVersion == 8 ? "g" : "e").get(lastPacket);
				col.remove(p.getName());
				Collection<String> col2 = (Collection<String>)NmsReflection.findField(secondPacket, minorVersion == 8 ? "g" : "e").get(secondPacket);
				col2.add(p.getName());
				
				for(Player all : NmsReflection.getOnlinePlayers()) {
					NmsReflection.sendPacket(all, lastPacket);
					NmsReflection.sendPacket(all, secondPacket);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends p alone a packet for teamName carrying a prefix and suffix from the nametag manager's
	 * entry and the caller's action value. No team manager map is changed, and the member
	 * collection holds only the team name itself.
	 */
	@SuppressWarnings("unchecked")
	public static void sendTeamAction(Player p, String teamName, int action) {
		// teamName must have an entry in the nametags map; this lookup sits outside the try, so a
		// missing entry throws to the caller.
		HashMap<String, String> data = plugin.getNametagManager().nametags.get(teamName);
		// With an empty map, prefix and suffix keep these empty defaults.
		String prefix = "";
		String suffix = "";
		// the last key and the last value of the map become prefix and suffix
		for(String s : data.keySet()) {
			prefix = s;
		}
		for(String s : data.values()) {
			suffix = s;
		}
		
		try {
			lastPacket = NmsReflection.newPacket(teamPacketClassName);
			NmsReflection.setField(lastPacket, "a", teamName);
			// After 1.12 the names are chat components; the member list and action fields follow
			// the layout of addToTeam.
			NmsReflection.setField(lastPacket, "b", ServerVersion.isAfterV1_12 ? NmsReflection.newChatComponent(teamName) : teamName);
			NmsReflection.setField(lastPacket, "c", ServerVersion.isAfterV1_12 ? NmsReflection.newChatComponent(prefix) : prefix);
			NmsReflection.setField(lastPacket, "d", ServerVersion.isAfterV1_12 ? NmsReflection.newChatComponent(suffix) : suffix);
			
			Collection<String> col = Lists.<String>newArrayList();
			col.add(teamName);
			// On a 1.8 server (minorVersion 8, not after 1.8) the list goes to field g and the
			// action to h; after 1.8 they go to h and i.
			NmsReflection.setField(lastPacket, ServerVersion.isAfterV1_8 ? "h" : minorVersion == 8 ? "g" : "e", col);
			NmsReflection.setField(lastPacket, ServerVersion.isAfterV1_8 ? "i" : minorVersion == 8 ? "h" : "f", action);
	
			// Unlike the add and remove methods, only p receives this packet.
			NmsReflection.sendPacket(p, lastPacket);			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// Finds the chat format constant whose name matches, or null
	private static Object findEnumConstant(String enumName) {
		// Matches on each constant's toString, so enumName must equal that text exactly, case
		// included.
		for(Object constant : chatFormatClass.getEnumConstants()) {
			if (constant.toString().equals(enumName)) {
				return constant;
			}
		}
		// With no match, null is returned and passed on as the color value.
		return null;
	}
}
