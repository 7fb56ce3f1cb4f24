/*
 * Plays scripted games through run and checks the plugin's team rules against the command output
 * and the world afterwards. Each test first builds the same game: Alice and Bob, holding slot 3,
 * click the Red and Blue lobby signs. teamBlock places a block by Red's spawn and checks that
 * Alice opens it, Bob is refused and cannot break it, then returns Alice's open inventory for the
 * caller to match.
 */
package me.Solnonor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/** Team furnaces, brewing stands and ender chests, boss golems, NPCs of quitters, restored blocks. */
class TeamBlocksTest extends ServerTest {

	/** A started game of the map "Arena": Alice in Red at its spawn (0, 65, 0), Bob in Blue (300, 65, 0). */
	void game() throws Exception {
		writeMap();
		start();
		// Each sign's text is the first lobby line from the messages, then the team name after
		// '|'.
		run("setblock lobby 5 64 5 " + LobbyTest.SIGN + " " + message("SIGN_LOBBY_LINE-1") + "|Red", "setblock lobby 6 64 5 " + LobbyTest.SIGN + " "
				+ message("SIGN_LOBBY_LINE-1") + "|Blue", "@Alice join", "@Alice hold 3", "@Alice click 5 64 5 right", "@Bob join", "@Bob hold 3",
				"@Bob click 6 64 5 right");
	}

	Material block(int x, int y, int z) {
		return server.getWorld("Arena").getBlockAt(x, y, z).getType();
	}

	/** Red's team block at (0, 65, z) opens for Alice, is refused to Bob and cannot be broken; returns Alice's open line. */
	String teamBlock(int z, String type, String key) throws Exception {
		run("setblock Arena 0 65 " + z + " " + type);
		String out = run("@Alice click 0 65 " + z + " right");
		assertTrue(out.contains("[Alice] " + message("OPEN_" + key)), out);
		out = run("@Bob click 0 65 " + z + " right");
		// Being refused is not enough: Bob's output must hold no "[open]" line either.
		assertTrue(out.contains("[Bob] " + message("NO_OPEN_" + key)) && !out.contains("[open]"), out);
		run("@Bob break 0 65 " + z);
		// Bob's break must leave the block in place with the type that was set.
		assertEquals(Material.valueOf(type), block(0, 65, z));
		return run("@Alice show");
	}

	@Test
	@Tag("v1_18_R2")
	void furnaceOpensForItsTeamOnly() throws Exception {
		game();
		// The number after the inventory type matches its slot count: 3 for a furnace, 5 for a
		// brewing stand.
		assertTrue(teamBlock(20, "FURNACE", "FURNACE").contains("[show] open: Furnace (FURNACE, 3)"));
	}

	@Test
	@Tag("v1_18_R2")
	void brewingStandOpensForItsTeamOnlyWithItsFuelKept() throws Exception {
		game();
		String out = teamBlock(21, "BREWING_STAND", "BREWING");
		assertTrue(out.contains("[show] open: Brewing Stand (BREWING, 5)"), out);
		if (!VERSION.equals("v1_8_R3")) {
			// From 1.9 the fuel slot holds blaze powder that cannot be taken out.
			out = run("@Alice slot 4", "@Alice show");
			assertTrue(out.contains("(BREWING, 5) 4=ItemStack{BLAZE_POWDER x 2}"), out);
		}
	}

	@Test
	void enderChestOpensAPrivateChestForItsTeamOnly() throws Exception {
		game();
		// The ender chest opens a CHEST inventory of 18 slots titled with the black code §0, not
		// Bukkit's ENDER_CHEST type.
		assertTrue(teamBlock(22, "ENDER_CHEST", "ENDER").contains("[show] open: \u00a70Ender Chest (CHEST, 18)"));
	}

	@Test
	void bossGolemsAreHurtOnlyByPlayersAndRespawn() throws Exception {
		game();
		String out = run("entities");
		assertTrue(out.contains("3 IRON_GOLEM \u00a7bCelariel Arena 600.0 65.0 0.0") && out.contains("4 IRON_GOLEM \u00a7cFirwen Arena 700.0 65.0 0.0"), out);
		run("@Bob tp 600 65 3", "@Bob shoot 3 arrow");
		// Celariel keeps all 100 health after Bob's arrow, so a shot does not count as a player's
		// hit.
		assertEquals(100, golemHealth("\u00a7bCelariel"));
		// The void brings a golem back to its arena; one killed by no player comes back after the respawn time.
		run("@4 hurt VOID 5", "tick 1");
		// The id is read again from the entities list rather than assumed to be 4.
		String firwen = run("entities").lines().filter(l -> l.contains("IRON_GOLEM \u00a7cFirwen Arena 700.0 65.0 0.0")).findFirst().orElseThrow().split(" ")[1];
		run("@" + firwen + " hurt LAVA 100");

		// Three hits of 40 make 120 damage, enough for Celariel's 100 health, with Alice as
		// killer.
		out = run("@Alice tp 600 65 1", "@Alice hit 3 40", "@Alice hit 3 40", "@Alice hit 3 40", "@Alice show", "entities");
		assertTrue(out.contains("[broadcast] " + message("BOSS_DEATH_MESSAGE").replace("%boss%", "\u00a7bCelariel")), out);
		assertTrue(out.contains("total 50") && out.contains(" FIREWORK ") && !out.contains("IRON_GOLEM"), out);
		// Nothing happens for 5999 ticks; on tick 6000, five minutes at 20 ticks a second, both
		// golems return.
		assertTrue(run("tick 5999").isEmpty());
		out = run("tick 1", "entities");
		assertTrue(out.contains("[broadcast] " + message("BOSS_RESPAWN_MESSAGE").replace("%boss%", "\u00a7bCelariel").replace("%killer%", "\u00a7cAlice")), out);
		assertTrue(out.contains("IRON_GOLEM \u00a7bCelariel Arena 600.0 65.0 0.0") && out.contains("IRON_GOLEM \u00a7cFirwen Arena 700.0 65.0 0.0"), out);
	}

	double golemHealth(String name) {
		// Sums over every living entity with that exact name, so a missing golem gives 0.
		return server.getWorld("Arena").getLivingEntities().stream().filter(e -> name.equals(e.getCustomName())).mapToDouble(LivingEntity::getHealth).sum();
	}

	@Test
	void quittersLeaveAnNpcThatKeepsOrDropsTheirItems() throws Exception {
		game();
		// Carol joins Red too, as Alice's teammate; Alice then quits and leaves a zombie named
		// after her.
		run("setblock Arena 0 64 0 STONE", "@Carol join", "@Carol hold 3", "@Carol click 5 64 5 right", "@Alice quit");
		String alice = npc("Alice");
		assertTrue(run("@Alice join").contains("[kick] Alice: " + message("NPC_IS_ALIVE")));
		assertTrue(run("@Carol hit " + alice + " 10").contains("[Carol] " + message("NPC_TEAM_HIT")));
		run("@Carol quit");
		// Two hits of 10 from Bob kill the NPC: the compass drops and the zombie is gone.
		String out = run("@Bob hit " + alice + " 10", "@Bob hit " + alice + " 10", "entities");
		assertTrue(out.contains("DROPPED_ITEM COMPASS x1") && !out.contains("ZOMBIE \u00a7cAlice"), out);
		assertEquals("Killed: true", Files.readString(new File(dir, "plugins/Annihilation/users/Alice.yml").toPath()).trim());

		assertTrue(run("@Alice join").contains("[Alice] " + message("NPC_KILLED")));
		// Carol's own NPC was never attacked, so 400 ticks later she resumes with an item in slot
		// 0.
		run("tick 400");
		out = run("@Carol join", "@Carol show");
		assertTrue(out.contains("[Carol] " + message("NPC_RESUMED")) && out.contains("0=ItemStack{"), out);
	}

	/** The entity id of the player's NPC zombie. */
	String npc(String player) {
		return run("entities").lines().filter(l -> l.contains(" ZOMBIE \u00a7c" + player + " ")).findFirst().orElseThrow().split(" ")[1];
	}

	@Test
	void brokenDiamondComesBackForEveryone() throws Exception {
		game();
		run("setblock Arena 500 65 0 DIAMOND_ORE", "setblock Arena 501 65 0 STONE", "@Alice break 500 65 0", "@Alice break 501 65 0", "tick 599");
		assertEquals(Material.AIR, block(500, 65, 0));
		run("tick 1");
		// At tick 600 the ore is back while the stone stays broken.
		assertEquals(Material.DIAMOND_ORE, block(500, 65, 0));
		assertEquals(Material.AIR, block(501, 65, 0));
		for (String p : new String[] { "Alice", "Bob" }) {
			// Every player, not only the one who broke it, gets a world event 2001 packet at the
			// ore's position.
			assertTrue(packets(p).contains("PacketPlayOutWorldEvent{a=2001, b=BlockPosition{x=500, y=65, z=0}"), p);
		}
	}
}
