/*
 * Integration tests that play whole games on a scripted server. Each test writes maps.yml
 * (writeMap) and config.yml (config) before start, so both files are in place when the server
 * comes up. Players are then driven through run(...) commands. Assertions check the returned
 * output, the packets a player received, stats.yml and, in one test, a MySQL table. game() bundles
 * this order for the common two-player case.
 */
package me.Solnonor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import me.clip.placeholderapi.PlaceholderAPI;

/** Vote, start, phases, nexus, win and restart, fights, chat, stats. */
class GameTest extends ServerTest {

	/** Writes config.yml: the default with 2 s phases, a 2 s restart countdown and the given lines put in place of theirs. */
	void config(String... lines) throws Exception {
		// Starts from the source default config, so the test follows its current keys.
		String yml = Files.readString(Path.of("src/main/resources/config.yml"));
		for (String line : new String[] { "phaseLength: 2", "restartCountdown: 2" }) {
			// The multiline pattern matches a whole line that starts with the key and its colon.
			// For example, "phaseLength: 2" builds "(?m)^phaseLength:.*$" and replaces only the
			// first such line. Leading spaces are part of the key, so "  enable: true" only
			// matches a line with that indentation.
			yml = yml.replaceFirst("(?m)^" + line.substring(0, line.indexOf(':') + 1) + ".*$", line);
		}
		for (String line : lines) {
			// quoteReplacement makes any $ or \ in a given line literal instead of a group
			// reference.
			yml = yml.replaceFirst("(?m)^" + line.substring(0, line.indexOf(':') + 1) + ".*$", Matcher.quoteReplacement(line));
		}
		File file = new File(dir, "plugins/Annihilation/config.yml");
		// Creates plugins/Annihilation on the first write into a fresh directory.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), yml);
	}

	/**
	 * The red player takes the red join sign; the blue player's join starts the game; the blue player (an op)
	 * takes the Berserker kit, then the blue sign, and so goes to the blue spawn.
	 */
	String play(String red, String blue) {
		// Bob is made op before opening the kit menu, because a kit other than CIVILIAN needs its
		// permission. The later STONE_SWORD check shows that slot 3 gives the Berserker kit.
		return run("setblock lobby 5 64 5 SIGN_POST [Join]|Red", "setblock lobby 6 64 5 SIGN_POST [Join]|Blue", "@" + red + " join",
				"@" + red + " hold 3", "@" + red + " click 5 64 5 right", "@" + blue + " join", "op " + blue, "@" + blue + " hold 0",
				"@" + blue + " use", "@" + blue + " slot 3", "@" + blue + " close", "@" + blue + " hold 3", "@" + blue + " click 6 64 5 right");
	}

	/** A game of Alice (red) and Bob (blue, Berserker) on Arena. */
	String game(String... hooks) throws Exception {
		// Files first, so they exist when start(hooks) brings the server up.
		writeMap();
		config();
		start(hooks);
		return play("Alice", "Bob");
	}

	/** The player breaks the nexus at (x, 65, 10) 75 times, its full health. */
	String destroy(String player, int x) {
		StringBuilder out = new StringBuilder();
		// 75 breaks match Nexus.MAX_HEALTH. The outputs are joined, so a single contains() can
		// find a message from any of the breaks.
		for (int i = 0; i < 75; i++) {
			out.append(run("@" + player + " break " + x + " 65 10")).append('\n');
		}
		return out.toString();
	}

	int stat(String player, String stat) {
		// Re-reads stats.yml on each call under "player.STAT", e.g. "Alice.KILLS"; a missing entry
		// reads as 0.
		return YamlConfiguration.loadConfiguration(new File(dir, "plugins/Annihilation/stats.yml")).getInt(player + "." + stat);
	}

	@Test
	void voteIsShownOnTheLobbyScoreboardAndTheWinnerIsLoaded() throws Exception {
		writeMap();
		Path maps = dir.toPath().resolve("plugins/Annihilation/maps.yml");
		String yml = Files.readString(maps);
		// Copies everything from "Arena:" to the end of the file under the name Other, so maps.yml
		// offers two maps with the same places.
		Files.writeString(maps, yml + yml.substring(yml.indexOf("Arena:")).replace("Arena:", "Other:"));
		start();
		String out = run("setblock lobby 5 64 5 SIGN_POST [Join]|Red", "@Alice join", "@Alice cmd vote Nowhere", "@Alice cmd vote Other");
		assertTrue(out.contains("Maps to vote for"), out);
		assertTrue(out.contains("You voted for §eOther"), out);
		// A score of 1 for Other on the lobby board is Alice's single vote.
		assertTrue(packets("Alice").contains("PacketPlayOutScoreboardScore{a=Other, b=SB, c=1, d=CHANGE}"), packets("Alice"));
		out = run("@Alice hold 3", "@Alice click 5 64 5 right", "@Bob join");
		// The teleport into world Other shows that the winning map was the one loaded.
		assertTrue(out.contains("[tp] Alice -> Other 0.0 65.0 0.0"), out);
		// The game's objective lists the teams alone, for Alice, online at the start, and once for Bob, whose join started it.
		assertTrue(packets("Alice").contains("PacketPlayOutScoreboardObjective{a=SC") && !packets("Alice").contains("a=Other, b=SC"), packets("Alice"));
		assertEquals(1, packets("Bob").lines().filter(l -> l.contains("Objective{a=SC")).count(), packets("Bob"));
		assertTrue(run("@Bob cmd vote Arena").contains("already started"));
	}

	@Test
	void startSendsTeamPlayersToTheirSpawnsWithKitsAndSetsTheTeamPlaces() throws Exception {
		String out = game();
		assertTrue(out.contains("[tp] Alice -> Arena 0.0 65.0 0.0"), out);
		assertTrue(out.contains("[tp] Bob -> Arena 300.0 65.0 0.0"), out);
		assertTrue(out.contains("[broadcast] " + message("PHASE_1").replace("%phaseNumber%", "II")), out);
		assertTrue(run("@Bob show").contains("STONE_SWORD x 1} 1=ItemStack{COMPASS"));
		// The test places both blocks itself. The expected refusal shows that 0 65 20 is a furnace
		// place of a team other than Bob's.
		run("setblock Arena 0 65 22 ENDER_CHEST", "setblock Arena 0 65 20 FURNACE");
		assertTrue(run("@Alice click 0 65 22 right").contains("[Alice] " + message("OPEN_ENDER")));
		assertTrue(run("@Bob click 0 65 20 right").contains("[Bob] " + message("NO_OPEN_FURNACE")));
	}

	@Test
	void phasesFollowTheTimerAndTheGameTimePlaceholderShowsIt() throws Exception {
		game("PlaceholderAPI");
		// 160 ticks are 8 s; with 2 s phases that is four changes, phase II through V.
		String out = run("tick 160");
		String[] numbers = { "II", "III", "IV", "V" };
		String[] texts = { "PHASE_2_1", "PHASE_3", "PHASE_4", "PHASE_5" };
		for (int i = 0; i < 4; i++) {
			assertTrue(out.contains(message("PHASE_START").replace("%phaseColor%", "").replace("%phaseNumber%", numbers[i])), out);
			assertTrue(out.contains("[broadcast] " + message(texts[i])), out);
		}
		// Phase 5 is the last.
		assertFalse(run("tick 100").contains("Phase"));
		// 160 + 100 ticks = 260 ticks = 13 s at 20 ticks per second.
		assertEquals("0:13", PlaceholderAPI.setPlaceholders(server.getPlayerExact("Alice"), "%annihilation_game-time%"));
	}

	@Test
	void enemyBreaksDamageTheNexusAndADestroyedTeamCannotRespawnOrRejoin() throws Exception {
		game();
		String damage = message("GAME_NEXUS_DAMAGE").replace("%player%", "§cAlice").replace("%team%", "Blue");
		// Nexuses take no damage in phase 1, nor from their own team.
		assertFalse(run("@Bob break 0 65 10").contains("damaged"));
		// 40 ticks are one 2 s phase, which moves the game into phase 2.
		run("tick 40");
		assertFalse(run("@Bob break 300 65 10").contains("damaged"));
		String out = destroy("Alice", 300);
		assertTrue(out.contains("[broadcast] " + damage), out);
		assertTrue(out.contains(message("NEXUS_DESTROY_MESSAGE").replace("%attacker%", "§cAlice").replace("%playerTeam%", "Red").replace("%destroyTeam%", "Blue")), out);
		assertEquals(75, stat("Alice", "NEXUS_DAMAGE"));
		assertFalse(run("@Alice break 300 65 10").contains("damaged"));

		// 25 damage kills Bob. His "!" message carries the DEAD tag, and 25 ticks later he is
		// kicked because his nexus is gone.
		out = run("@Alice hit Bob 25", "@Bob chat !bye", "tick 25");
		assertTrue(out.contains("[Alice] §8[§4DEAD§8] §8[§9All§8] §9Bob§r: bye"), out);
		assertTrue(out.contains("[kick] Bob: " + message("GAME_NO_NEXUS")), out);
		assertTrue(run("@Bob join", "tick 2").contains("[kick] Bob: " + message("GAME_NO_NEXUS")));
	}

	@Test
	void theLastTeamWithANexusWinsAndPlayersGoToTheRestartServer() throws Exception {
		writeMap();
		// These replace the first lines with these indented keys, turning the restart server on
		// and naming it hub.
		config("  enable: true", "  server: hub");
		start();
		play("Alice", "Bob");
		run("tick 40");
		// Bob of Blue, whose nexus falls first, is gone at the end and still loses.
		String out = destroy("Alice", 300) + run("@Bob quit") + destroy("Alice", 100);
		assertFalse(out.contains("Game over"), out);
		// Breaking the last other nexus leaves red alone, and red wins.
		out = destroy("Alice", 200);
		assertTrue(out.contains("[broadcast] " + message("GAME_WIN_MESSAGE").replace("%winTeam%", "Red")), out);
		assertEquals(1, stat("Alice", "WINS"));
		assertEquals(1, stat("Bob", "LOSSES"));
		assertEquals(0, stat("Bob", "WINS"));
		assertTrue(run("stopgame").contains("No game is running"));
		// On 1.8 the plugin's re-send task carries the bar, 2 ticks after the countdown's first.
		run("tick 3");
		// The %time% of 2 and the "0:02" come from restartCountdown: 2.
		assertTrue(packets("Alice").contains(message("BOSS_BAR_RESTART").replace("%time%", "2").replace("%totalTime%", "0:02")));
		// 60 ticks (3 s) outlast the 2 s countdown, and the player is then sent to the configured
		// server.
		assertTrue(run("tick 60").contains("[plugin message] Alice BungeeCord: Connect hub"));
	}

	@Test
	void anAdminStopsTheGameAndTheRestartCommandsRun() throws Exception {
		writeMap();
		config();
		start();
		assertTrue(run("stopgame").contains("No game is running"));
		play("Alice", "Bob");
		String out = run("stopgame");
		assertTrue(out.contains("Game Stopped"), out);
		run("tick 60");
		// Stopping by command records neither a win nor a loss.
		assertTrue(server.isStopped());
		assertEquals(0, stat("Alice", "WINS") + stat("Alice", "LOSSES"));
	}

	@Test
	void killsDeathsMessagesExperienceBerserkerAndRespawn() throws Exception {
		game();
		// The 5 ticks let Alice respawn at the red spawn.
		String out = run("@Bob hit Alice 25", "tick 5");
		assertTrue(out.contains(message("PLAYER_DEATH_KILL").replace("%player%", "§cAlice§7").replace("%killer%", "§9Bob§7")), out);
		assertTrue(out.contains("[tp] Alice -> Arena 0.0 65.0 0.0"), out);
		assertEquals(1, stat("Bob", "KILLS"));
		assertEquals(1, stat("Alice", "DEATHS"));
		// The expected line holds Bob's 22 maximum health and the experience from his kill.
		assertTrue(run("@Bob show").contains("health 20.0/22.0 SURVIVAL food 20 level 1 exp 0.33333337 total 10"));
		assertTrue(run("@Alice show").contains("LEATHER_HELMET x 1, ItemMeta{display-name=null, lore=[" + message("GAME_ARMOR_LORE")));
		out = run("entities");
		assertTrue(out.contains("DROPPED_ITEM WOOD_SWORD"), out);
		// The sword drops while the tagged leather armour does not.
		assertFalse(out.contains("LEATHER"), out);

		// A self-kill counts as no kill; a fall has its own message.
		run("@Alice hit Alice 30", "tick 5");
		assertEquals(0, stat("Alice", "KILLS"));
		assertTrue(run("@Bob hurt FALL 30", "tick 5").contains("§7" + message("PLAYER_DEATH_FALL").replace("%player%", "§9Bob§7")));
		// A player without a team respawns in the lobby.
		run("@Carol join");
		// Carol has no team, so she respawns in the lobby and not at a spawn.
		assertTrue(run("@Carol hurt VOID 30", "tick 5").contains("[tp] Carol -> lobby 0.0 64.0 0.0"));
	}

	@Test
	void teamChatAllChatAndTheLobbyTag() throws Exception {
		game();
		String out = run("@Alice chat hi team");
		assertTrue(out.contains("[Alice] §7[§cTeam§7] §cAlice§r: hi team"), out);
		assertFalse(out.contains("[Bob]"), out);
		assertTrue(run("@Alice chat !hi all").contains("[Bob] §8[§cAll§8] §cAlice§r: hi all"));
		// A lone "!" stays team chat.
		assertFalse(run("@Alice chat !").contains("[Bob]"));
		run("@Carol join");
		assertTrue(run("@Carol chat hello").contains("[Alice] §8[§5Lobby§8] §rCarol§r: hello"));
	}

	@Test
	void statsGoToTheMysqlTableWhenEnabled() throws Exception {
		// nanoTime mod 2,000,000,000 in base 36 has at most 6 digits, since 36^6 is about 2.18
		// billion. "r" + id therefore fits the 16-character username column. A new id on each run
		// keeps rows from other runs out of the way.
		String id = Long.toString(System.nanoTime() % 2_000_000_000L, 36);
		String red = "r" + id, blue = "b" + id;
		writeMap();
		config("databaseEnabled: true", "useMysql: true");
		start();
		play(red, blue);
		run("@" + blue + " hit " + red + " 25", "tick 5");
		// Needs a MySQL server running locally with this database and account.
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/annihilation", "annihilation", "annihilation")) {
			try {
				PreparedStatement query = c.prepareStatement("SELECT kills, deaths FROM annihilation WHERE username = ?");
				query.setString(1, blue);
				ResultSet rs = query.executeQuery();
				assertTrue(rs.next());
				assertEquals(1, rs.getInt("kills"));
				query.setString(1, red);
				rs = query.executeQuery();
				assertTrue(rs.next());
				assertEquals(1, rs.getInt("deaths"));
				// stats.yml still reads 0, so the kill went to MySQL instead of the file.
				assertEquals(0, stat(blue, "KILLS"));
			} finally {
				// Runs even when an assertion fails, so both test rows are always removed.
				PreparedStatement delete = c.prepareStatement("DELETE FROM annihilation WHERE username IN (?, ?)");
				delete.setString(1, red);
				delete.setString(2, blue);
				delete.executeUpdate();
			}
		}
	}
}
