package me.Solnonor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/** Kit abilities, the map editor, and lobby and server rules. */
class KitEditorRulesTest extends ServerTest {

	/** Kit menu slots: 1 Archer, 2 Scout, 4 Wizard. */
	static final int ARCHER = 1, SCOUT = 2, WIZARD = 4;

	/** The game on ServerTest's map: Alice (red, with the kit) joins, Bob's join starts it; Bob stays in the lobby. */
	void startGame(int kit) throws Exception {
		writeMap();
		start();
		run("setblock lobby 5 64 5 SIGN_POST " + message("SIGN_LOBBY_LINE-1") + "|Red");
		joinAs("Alice", kit);
		run("@Bob join");
	}

	/** An op who takes the kit and the red join sign: during a game, to the red spawn with the kit. */
	void joinAs(String name, int kit) {
		run("op " + name, "@" + name + " join", "@" + name + " hold 0", "@" + name + " use", "@" + name + " slot " + kit, "@" + name + " hold 3", "@" + name + " click 5 64 5 right");
	}

	String show(String player) {
		return run("@" + player + " show");
	}

	String inventory(String player) {
		return show(player).lines().filter(l -> l.startsWith("[show] inventory:")).findFirst().get();
	}

	@Test
	void kitAbilities() throws Exception {
		startGame(SCOUT);
		joinAs("Carol", ARCHER);
		joinAs("Dave", WIZARD);
		run("setblock Arena 5 65 5 STONE", "@Alice hold 1");
		assertTrue(run("@Alice fish 5 66 5").contains("[tp] Alice -> Arena 0.0 65.5 0.0"));
		assertTrue(show("Alice").contains("velocity 1.0553456158585983,0.36908349916101635,1.0553456158585983"), show("Alice"));
		// At a negative x the block under the hook is the one it hangs over.
		run("setblock Arena -5 65 5 STONE");
		assertTrue(run("@Alice fish -4.5 66 5").contains("[tp] Alice"));
		run("@Carol craft ARROW");
		assertTrue(inventory("Carol").contains("ItemStack{ARROW x 35}"));
		run("@Bob tp 0 65 4 Arena", "@Dave hold 1", "@Dave use", "@Dave hold 2", "@Dave use");
		assertTrue(show("Bob").contains("health 10.0/20.0 SURVIVAL food 20 level 0 exp 0.0 total 0 fire 80"), show("Bob"));
	}

	@Test
	void kitAbilitiesRefused() throws Exception {
		startGame(SCOUT);
		joinAs("Dave", WIZARD);
		// No block at or under the hook: no pull. A fall with the grapple in hand hurts half.
		run("@Alice hold 1");
		assertFalse(run("@Alice fish 5 80 5").contains("[tp]"));
		// Nor over water.
		run("setblock Arena 5 79 5 WATER");
		assertFalse(run("@Alice fish 5 80 5").contains("[tp]"));
		run("@Alice hurt FALL 6");
		assertTrue(show("Alice").contains("health 17.0/20.0"));
		// Only archers get arrows.
		run("@Alice craft ARROW");
		assertFalse(inventory("Alice").contains("ARROW"));
		// The apprentice wand waits 5 s between hits.
		run("@Bob tp 0 65 4 Arena", "@Dave hold 1", "@Dave use", "@Dave use");
		assertTrue(show("Bob").contains("health 10.0/20.0"));
		// A crafting table cannot be broken while open; nothing is crafted from a wand (hotbar slot 1 is raw slot
		// 38 of a workbench view).
		run("setblock Arena 2 65 2 WORKBENCH", "@Dave hold 3", "@Dave click 2 65 2 right");
		assertTrue(run("@Alice break 2 65 2").contains("[Alice] " + message("PLAYER_BREAK_USE_CRAFTING")));
		run("@Dave slot 38", "@Dave slot 1", "@Dave slot 0");
		assertTrue(show("Dave").contains("0=ItemStack{BLAZE_POWDER x 2} 1=ItemStack{BLAZE_ROD"), show("Dave"));
		assertFalse(inventory("Dave").contains("BLAZE_POWDER"));
	}

	@Test
	void mapMadeInTheEditorIsPlayed() throws Exception {
		start();
		run("@Bob join");
		assertTrue(run("@Bob cmd mapeditor create Forest").contains("[Bob] \u00a7cI'm sorry, but you do not have permission"));
		run("op Admin", "@Admin join");
		assertTrue(run("@Admin cmd mapeditor save").contains("[Admin] /mapeditor create"));
		// Only a world that exists is edited, and one boss name is no form of the command.
		assertTrue(run("@Admin cmd mapeditor create Nowhere").contains("There is no world named"));
		assertTrue(run("@Admin cmd mapeditor create Forest Golemo").contains("[Admin] /mapeditor create"));
		new File(dir, "Forest").mkdirs();
		// Main menu: 1 boss 1, 2 boss 2, 4 teams, 8 diamonds. Team menu: 2 red ... 5 blue, 8 back. Team items:
		// 2 nexus, 3 brewing stand, 4 furnace, 5 ender chest, 6 spawn, 8 back. Boss items: 2 spawn, 3 chest.
		run("@Admin cmd mapeditor create Forest", "@Admin hold 4", "@Admin use", "@Admin hold 2", "@Admin use",
				"@Admin tp 1 66 2", "@Admin hold 6", "@Admin use", "@Admin tp 0 66 10", "@Admin hold 2", "@Admin use",
				"@Admin tp 0 66 20", "@Admin hold 4", "@Admin use", "@Admin hold 8", "@Admin use", "@Admin hold 5", "@Admin use",
				"@Admin tp 100 66 0", "@Admin hold 6", "@Admin use", "@Admin tp 100 66 10", "@Admin hold 2", "@Admin use",
				"@Admin hold 8", "@Admin use", "@Admin use", "@Admin tp 500 66 0", "@Admin use", "@Admin tp 501 66 0", "@Admin use",
				"@Admin hold 1", "@Admin use", "@Admin tp 600 66 0", "@Admin hold 2", "@Admin use", "@Admin tp 600 66 5", "@Admin hold 3", "@Admin use",
				"@Admin cmd mapeditor save");
		String maps = Files.readString(new File(dir, "plugins/Annihilation/maps.yml").toPath());
		assertTrue(maps.contains("Forest:\n  spawns:\n    red: 1.0,66.0,2.0,0.0,0.0\n    blue: 100.0,66.0,0.0,0.0,0.0\n  nexuses:\n    red: 0,65,10\n    blue: 100,65,10\n"
				+ "  furnaces:\n    red: 0,65,20\n  diamonds:\n  - 500,65,0\n  - 501,65,0\n  bosses:\n    boss1:\n      name: '&bCelariel'\n"
				+ "      spawn: 600.0,66.0,0.0,0.0,0.0\n      chest: 600,65,5\n"), maps);

		// The next server start plays it.
		server.stop();
		start();
		run("setblock lobby 5 64 5 SIGN_POST " + message("SIGN_LOBBY_LINE-1") + "|Red", "setblock lobby 6 64 5 SIGN_POST " + message("SIGN_LOBBY_LINE-1") + "|Blue",
				"@Alice join", "@Alice hold 3", "@Alice click 5 64 5 right");
		String out = run("@Bob join", "@Bob hold 3", "@Bob click 6 64 5 right", "entities");
		assertTrue(out.contains("[tp] Alice -> Forest 1.0 66.0 2.0"), out);
		assertTrue(out.contains("[tp] Bob -> Forest 100.0 66.0 0.0"), out);
		assertTrue(out.contains("IRON_GOLEM \u00a7bCelariel Forest 600.0 66.0 0.0"), out);
	}

	/** From 1.13 the team wools are materials of their own (RED_WOOL ...); each still opens its team's items. */
	@Test
	@Tag("v1_18_R2")
	void editorTeamWoolOpensTheTeamItems() throws Exception {
		start();
		new File(dir, "Forest").mkdirs();
		run("op Admin", "@Admin join", "@Admin cmd mapeditor create Forest", "@Admin hold 4", "@Admin use", "@Admin hold 2", "@Admin use");
		assertTrue(run("@Admin show").contains("display-name=\u00a7cRed Nexus"));
	}

	@Test
	void lobbyRules() throws Exception {
		start();
		run("setblock lobby 3 63 3 SOIL", "setblock lobby 2 64 2 CHEST", "op Alice", "@Alice join", "@Alice hold 0", "@Alice drop", "@Alice hunger 10",
				"@Alice hold 4", "@Alice click 3 63 3 step", "weather lobby rain", "weather world rain");
		String out = run("@Alice click 2 64 2 right", "reload", "@Alice cmd reload", "@Alice portal", "@Alice show");
		assertTrue(out.contains("inventory: Player (PLAYER, 36) 0=ItemStack{FEATHER"), out);
		assertTrue(out.contains("food 20") && out.contains("open: none"), out);
		assertEquals(2, out.lines().filter(l -> l.contains("Reload command is not allowed")).count(), out);
		assertTrue(out.contains("[tp] Alice -> lobby 0.0 64.0 0.0"), out);
		assertEquals("SOIL", server.getWorld("lobby").getBlockAt(3, 63, 3).getType().name());
		assertFalse(server.getWorld("lobby").hasStorm());
		assertTrue(server.getWorld("world").hasStorm());
	}

	@Test
	void gameRules() throws Exception {
		startGame(0);
		// Only custom spawns, such as the bosses, stand.
		String out = run("spawn Arena 50 65 50 ZOMBIE", "entities");
		assertFalse(out.contains("ZOMBIE"), out);
		assertTrue(out.contains("IRON_GOLEM"), out);
		assertTrue(run("@Alice bucket 0 65 11 WATER").contains("[Alice] " + message("PLAYER_BREAK_LOC_NEXUS")));
		run("@Alice bucket 50 65 50 LAVA");
		assertEquals("AIR", server.getWorld("Arena").getBlockAt(0, 66, 11).getType().name());
		assertEquals("LAVA", server.getWorld("Arena").getBlockAt(50, 66, 50).getType().name());
		// A portal sends a team player to the team spawn, anyone else to the lobby; kicks are not announced.
		out = run("@Alice tp 40 65 40", "@Alice portal", "@Bob tp 40 65 40 Arena", "@Bob portal", "stop");
		assertTrue(out.contains("[tp] Alice -> Arena 0.0 65.0 0.0"), out);
		assertTrue(out.contains("[tp] Bob -> lobby 0.0 64.0 0.0"), out);
		assertTrue(out.contains("[kick] Alice: Server closed") && !out.contains("left the game"), out);
	}
}
