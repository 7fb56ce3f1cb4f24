package me.Solnonor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Harness;
import standin.StandInServer;

/**
 * Base of the tests: a stand-in server in a fresh folder, which loads the plugin from target/classes as a
 * server loads a plugin (a class loader of its own, so every server gets fresh plugin classes), fed with
 * console lines. The version is v1_8_R3, or the system property standin.version (the second test run).
 */
abstract class ServerTest {

	static final String VERSION = System.getProperty("standin.version", "v1_8_R3");

	@TempDir
	File dir;

	StandInServer server;

	/** Starts the server with the named hooked plugins present. */
	void start(String... hooks) throws Exception {
		server = Harness.start(dir, VERSION, List.of(hooks), new File("target/classes").getAbsoluteFile());
	}

	/** Runs console lines; returns what they printed, one line each. */
	String run(String... lines) {
		List<String> out = new ArrayList<>();
		for (String line : lines) {
			out.addAll(server.run(line));
		}
		return String.join("\n", out);
	}

	/** The packets the player was sent last, one line each, as `@P show` prints them. */
	String packets(String player) {
		return server.run("@" + player + " show").stream().filter(l -> l.startsWith("[show] packet:")).collect(Collectors.joining("\n"));
	}

	/** A message of the plugin's messages file, colour codes translated, as players get it. */
	String message(String key) throws Exception {
		for (String line : Files.readAllLines(new File(dir, "plugins/Annihilation/languages/messages_en.yml").toPath())) {
			if (line.startsWith(key + ":")) {
				String value = line.substring(key.length() + 1).trim();
				return value.substring(1, value.length() - 1).replace("''", "'").replace('&', '\u00a7');
			}
		}
		throw new AssertionError("no message " + key);
	}

	/**
	 * Writes the maps.yml an admin would have made before the server starts: the lobby spawn and one map,
	 * "Arena", in the layout MapManager.saveMap writes. Team i (red, yellow, green, blue) has its spawn at
	 * (100i, 65, 0), nexus at z 10, furnace at z 20, brewing stand at z 21, ender chest at z 22; a diamond at
	 * (500, 65, 0); boss 1 at (600, 65, 0) and boss 2 at (700, 65, 0).
	 */
	void writeMap() throws Exception {
		StringBuilder yml = new StringBuilder("lobby:\n  spawn: 0,64,0\nArena:\n");
		String[] teams = { "red", "yellow", "green", "blue" };
		String[][] places = { { "spawns", "0" }, { "nexuses", "10" }, { "furnaces", "20" }, { "brewingstands", "21" }, { "enderchests", "22" } };
		for (String[] place : places) {
			yml.append("  ").append(place[0]).append(":\n");
			for (int i = 0; i < 4; i++) {
				yml.append("    ").append(teams[i]).append(": ").append(100 * i).append(",65,").append(place[1]).append("\n");
			}
		}
		yml.append("  diamonds:\n  - 500,65,0\n  bosses:\n");
		yml.append("    boss1:\n      name: '&bCelariel'\n      spawn: 600,65,0\n      chest: 600,65,5\n      hearts: 50\n");
		yml.append("    boss2:\n      name: '&cFirwen'\n      spawn: 700,65,0\n      chest: 700,65,5\n      hearts: 50\n");
		File maps = new File(dir, "plugins/Annihilation/maps.yml");
		maps.getParentFile().mkdirs();
		Files.writeString(maps.toPath(), yml);
	}

	@AfterEach
	void stop() {
		if (server != null) {
			server.stop();
		}
	}
}
