/*
 * Each test starts a fresh server through ServerTest and drives players with console lines. The
 * tests check the lobby side of the plugin: the data folder and lobby world at enable, the reset
 * and items at join, team choice by menu and by sign, and kit choice. Checks read the printed
 * output, messages from the plugin's messages file, and the packets each player was last sent.
 */
package me.Solnonor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/** Enable, join the lobby, choose a team, choose a kit. */
@Tag("v1_18_R2")
class LobbyTest extends ServerTest {

	/**
	 * v1_8_R3 takes the older material name; every other version gets OAK_SIGN. HooksTest builds
	 * its join sign with this too.
	 */
	static final String SIGN = VERSION.equals("v1_8_R3") ? "SIGN_POST" : "OAK_SIGN";

	@Test
	void enableWritesTheDataFolderAndMakesTheLobby() throws Exception {
		start();
		File data = new File(dir, "plugins/Annihilation");
		for (String name : new String[] { "config.yml", "maps.yml", "stats.yml", "languages/messages_en.yml" }) {
			// length() is 0 for a missing file as well as an empty one, so this checks both; the
			// name is the failure message.
			assertTrue(new File(data, name).length() > 0, name);
		}
		assertNotNull(server.getWorld("lobby"));
	}

	@Test
	void joinResetsThePlayerAndGivesTheLobbyItems() throws Exception {
		start();
		String out = run("@Alice join", "@Alice show");
		assertTrue(out.contains("[Alice] " + message("JOIN")), out);
		assertTrue(out.contains("[tp] Alice -> lobby"), out);
		assertTrue(out.contains("0=ItemStack{FEATHER x 1, ItemMeta{display-name=" + message("CLASS_ITEM")), out);
		// The same block has a different material name at v1_8_R3.
		assertTrue(out.contains("1=ItemStack{" + (VERSION.equals("v1_8_R3") ? "ENDER_STONE" : "END_STONE") + " x 1, ItemMeta{display-name=" + message("TEAM_ITEM")), out);
		assertTrue(out.contains(VERSION.equals("v1_8_R3") ? "PacketPlayOutSpawnEntityLiving" : "PacketPlayOutBoss{action=ADD"), out);
		assertTrue(out.contains("PacketPlayOutScoreboardTeam"), out);
		// The 1.8 lobby bar is re-sent by a task of the plugin, which ends with it.
		server.stop();
		// Gives the stopped server's threads time to end before they are inspected.
		Thread.sleep(200);
		// A thread still running a BossBarManager method would show that name in its stack trace.
		assertFalse(Thread.getAllStackTraces().values().stream().anyMatch(s -> Arrays.toString(s).contains("BossBarManager")));
	}

	@Test
	void teamMenuAndJoinSignPutThePlayerInATeam() throws Exception {
		start();
		run("@Alice join", "@Alice hold 1");
		assertTrue(run("@Alice use").contains("[open] Alice: "));
		run("@Alice slot 2");
		// Slot 2 of the team menu is red.
		assertTrue(teamPacket("Alice", "RED"), packets("Alice"));

		run("setblock lobby 4 64 5 " + SIGN + " " + message("SIGN_LOBBY_LINE-1") + "|Purple", "setblock lobby 5 64 5 " + SIGN + " " + message("SIGN_LOBBY_LINE-1") + "|Blue",
				"@Bob join", "@Bob hold 3");
		// A sign that names no team does nothing.
		assertTrue(run("@Bob click 4 64 5 right").isEmpty());
		run("@Bob click 5 64 5 right");
		assertTrue(teamPacket("Bob", "BLUE"), packets("Bob"));
		// A sign does nothing for a player who already has a team.
		run("@Alice hold 3", "@Alice click 5 64 5 right");
		// Alice is already red, so no blue team packet reaches her.
		assertFalse(teamPacket("Alice", "BLUE"), packets("Alice"));
	}

	/** Whether the player was sent the scoreboard team packet that puts them in the team. */
	boolean teamPacket(String player, String team) {
		return packets(player).lines().anyMatch(l -> l.contains("PacketPlayOutScoreboardTeam") && l.contains(team) && l.contains(player));
	}

	@Test
	void kitIsStoredOnlyWhenOwned() throws Exception {
		start();
		run("@Bob join", "@Bob hold 0", "@Bob use");
		// Slot 1 is Archer, which Bob does not own before he is an op, so the kit is refused.
		assertTrue(run("@Bob slot 1").contains("[Bob] " + message("PLAYER_OWN_KIT")));
		run("op Bob", "@Bob use");
		String out = run("@Bob slot 1");
		assertTrue(out.contains("[Bob] " + message("PLAYER_KIT_USE_1")), out);
		assertTrue(out.contains("[Bob] " + message("PLAYER_KIT_USE_2") + "Archer"), out);
	}
}
