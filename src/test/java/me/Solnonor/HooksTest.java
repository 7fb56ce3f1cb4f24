package me.Solnonor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.User;

import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.chat.Chat;
import us.myles.ViaVersion.ViaVersionPlugin;
import us.myles.ViaVersion.api.boss.BossBar;

/** Placeholders, the hooked plugins, boss bars and scoreboards. */
class HooksTest extends ServerTest {

	static final boolean V18 = VERSION.equals("v1_18_R2");
	/** The packet that shows the boss bar: a wither spawned at v1_8_R3, a boss bar added at v1_18_R2. */
	static final String BAR = V18 ? "PacketPlayOutBoss{action=ADD" : "PacketPlayOutSpawnEntityLiving";

	/** Alice, in the lobby, joins red by the sign; Bob's join, with his client's protocol, starts the game. */
	void startGame(int bobProtocol) {
		run("setblock lobby 5 64 5 " + LobbyTest.SIGN + " [Join]|Red", "@Alice hold 3", "@Alice click 5 64 5 right", "@Bob join " + bobProtocol);
	}

	String placeholder(String player, String id) {
		return PlaceholderAPI.setPlaceholders(server.getPlayerExact(player), "%annihilation_" + id + "%");
	}

	/** A value of the plugin's config.yml, colour codes translated. */
	String config(String key) throws Exception {
		for (String line : Files.readAllLines(new File(dir, "plugins/Annihilation/config.yml").toPath())) {
			if (line.startsWith(key + ":")) {
				return line.substring(key.length() + 1).trim().replace("'", "").replace('&', '\u00a7');
			}
		}
		throw new AssertionError("no config " + key);
	}

	/** Whether one of the packets is of the kind and holds every part. */
	static boolean has(String packets, String kind, String... parts) {
		return packets.lines().anyMatch(l -> l.contains(kind) && List.of(parts).stream().allMatch(l::contains));
	}

	List<String> bars(String player) {
		return packets(player).lines().filter(l -> l.contains(BAR)).toList();
	}

	@Test
	void placeholdersAnswerInTheLobbyAndInTheGame() throws Exception {
		writeMap();
		Files.writeString(new File(dir, "plugins/Annihilation/stats.yml").toPath(), "Alice:\n  KILLS: 3\n  DEATHS: 4\n  WINS: 5\n  LOSSES: 6\n  NEXUS_DAMAGE: 7\n");
		start("PlaceholderAPI");
		run("@Alice join");
		assertEquals(config("motd-lobby"), placeholder("Alice", "motd"));
		assertEquals("NONE", placeholder("Alice", "red-nexus"));
		assertEquals("Not selected", placeholder("Alice", "played-map"));
		assertEquals("0", placeholder("Alice", "phase"));
		String[] stats = { "kills", "deaths", "wins", "losses", "nexus-damage" };
		for (int i = 0; i < stats.length; i++) {
			assertEquals(String.valueOf(i + 3), placeholder("Alice", "player-" + stats[i]));
		}
		// An identifier the hook does not know gives null: the placeholder stays as written.
		assertEquals("%annihilation_nope%", placeholder("Alice", "nope"));

		startGame(47);
		run("tick 1300");
		assertEquals(config("motd-phase1-2").replace("%PHASE%", "1"), placeholder("Bob", "motd"));
		assertEquals("2", placeholder("Bob", "total-online"));
		assertEquals("1", placeholder("Bob", "red-online"));
		assertEquals("0", placeholder("Bob", "blue-online"));
		assertEquals("75", placeholder("Bob", "green-nexus"));
		assertEquals("RED", placeholder("Alice", "player-team"));
		assertEquals("NONE", placeholder("Bob", "player-team"));
		assertEquals("Civilian", placeholder("Alice", "player-kit"));
		assertEquals("0", placeholder("Bob", "player-kills"));
		assertEquals("Arena", placeholder("Bob", "played-map"));
		assertEquals("1", placeholder("Bob", "phase"));
		assertEquals("1:05", placeholder("Bob", "game-time"));
	}

	@Test
	void hooksStartWithTheirPlugins() throws Exception {
		writeMap();
		start("Vault", "ViaVersion", "Essentials", "EssentialsSpawn", "PlaceholderAPI");
		String log = Files.readString(new File(dir, "logs/latest.log").toPath());
		for (String hook : new String[] { "Vault softdepend feature", "ViaVersion softdepend feature", "Essentials softdepend features", "EssentialsSpawn softdepend features", "PlaceholderAPI softdepend features" }) {
			assertTrue(log.contains("[log] §a> Annihilation loaded " + hook + "!"), log);
		}

		// Essentials: god mode and vanish are reset at join, then EssentialsSpawn sends the player to the lobby spawn.
		run("@Alice join");
		Essentials ess = (Essentials) server.getPluginManager().getPlugin("Essentials");
		User alice = ess.getUser(server.getPlayerExact("Alice"));
		alice.setGodModeEnabled(true);
		alice.setVanished(true);
		run("@Alice quit", "@Alice join");
		alice = ess.getUser(server.getPlayerExact("Alice"));
		assertFalse(alice.isGodModeEnabled());
		assertFalse(alice.isVanished());
		assertTrue(run("tick 3").contains("[tp] Alice -> lobby 0.0 64.0 0.0"));

		// Vault: the player's own prefix, else their primary group's.
		Chat chat = Bukkit.getServicesManager().getRegistration(Chat.class).getProvider();
		chat.setPlayerPrefix((String) null, "Alice", "&4[Admin]");
		chat.setGroupPrefix((String) null, "default", "&7[Member]");
		startGame(107);
		String out = run("@Alice chat !hi", "@Bob chat yo");
		assertTrue(out.contains("[Bob] §8[§cAll§8] §4[Admin]§r §cAlice§r: hi"), out);
		assertTrue(out.contains("[Alice] §8[§5Lobby§8] §7[Member]§r §rBob§r: yo"), out);

		// ViaVersion (a 1.8 server): one bar for the newer clients, which the restart countdown fills.
		List<ViaVersionPlugin.Bar> bars = ((ViaVersionPlugin) server.getPluginManager().getPlugin("ViaVersion")).getBars();
		assertEquals(1, bars.size());
		BossBar bar = bars.get(0);
		assertEquals(Set.of(server.getPlayerExact("Bob").getUniqueId()), bar.getPlayers());
		assertEquals(message("BOSS_BAR_LOBBY"), bar.getTitle());
		run("stopgame", "tick 21");
		assertEquals(message("BOSS_BAR_RESTART").replace("%totalTime%", "0:00").replace("%time%", "29"), bar.getTitle());
		assertEquals(29f / 30, bar.getHealth());
	}

	@ParameterizedTest
	@CsvSource({ "'', false", "ProtocolSupport, true", "ViaVersion ViaRewind, true" })
	void clientVersionIsCheckedAtLoginOnlyWithViaRewindOrProtocolSupport(String hooks, boolean checked) throws Exception {
		start(hooks.isEmpty() ? new String[0] : hooks.split(" "));
		assertEquals(checked, Files.readString(new File(dir, "logs/latest.log").toPath()).contains("softdepend"));
		run("@Alice join 47", "@Bob join 107");
		String out = run("tick 1");
		assertEquals(checked, out.contains("[kick] Bob: §cAnnihilation> Your client version is not supported!"), out);
		assertFalse(out.contains("[kick] Alice"), out);
	}

	@Test
	@Tag("v1_18_R2")
	void barsAndScoreboardAreSentAsPacketsOfTheServerVersion() throws Exception {
		writeMap();
		start();
		PrintStream err = System.err;
		ByteArrayOutputStream traces = new ByteArrayOutputStream();
		System.setErr(new PrintStream(traces, true));
		try {
			run("@Alice join");
			String joined = packets("Alice");
			assertTrue(has(joined, BAR, message("BOSS_BAR_LOBBY")), joined);
			assertTrue(has(joined, "PacketPlayOutScoreboardTeam", "NONE", "[Alice]"), joined);
			assertTrue(has(joined, "PacketPlayOutScoreboardObjective", "SB", message("SCOREBOARD_LOBBY")), joined);
			assertTrue(has(joined, "PacketPlayOutScoreboardScore", "Arena", "SB"), joined);

			startGame(47);
			// Bob, who joined into the game, gets the game objective with the teams' sizes.
			String bob = packets("Bob");
			assertTrue(has(bob, "PacketPlayOutScoreboardObjective", "SC"), bob);
			assertTrue(has(bob, "PacketPlayOutScoreboardScore", "SC", "§cRed", V18 ? "score=1" : "c=1"), bob);
			// Alice went to the map's world at the start: 2 ticks later her bar is sent again.
			List<String> before = bars("Alice");
			run("tick 2");
			assertNotEquals(before, bars("Alice"));

			before = bars("Alice");
			run("@Alice hurt VOID 100", "@Alice respawn", "tick 2");
			assertNotEquals(before, bars("Alice"));
			if (V18) {
				// A teleport within one world sends nothing (at v1_8_R3 a task re-sends the bar anyway).
				before = bars("Bob");
				run("@Bob tp 1 64 1", "tick 2");
				assertEquals(before, bars("Bob"));
			}
		} finally {
			System.setErr(err);
		}
		assertEquals("", traces.toString());

		run("stopgame", "tick 1");
		String restart = message("BOSS_BAR_RESTART").replace("%totalTime%", "0:00").replace("%time%", "30");
		// At v1_8_R3 the re-send task carries the new title on its next run.
		if (!V18) {
			run("tick 2");
		}
		assertTrue(has(packets("Bob"), V18 ? "UPDATE_NAME" : BAR, restart), packets("Bob"));
		if (V18) {
			run("tick 20");
			assertTrue(has(packets("Bob"), "UPDATE_PROGRESS", "progress=" + 29f / 30), packets("Bob"));
		}
	}
}
