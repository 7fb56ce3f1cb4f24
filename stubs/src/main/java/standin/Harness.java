package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server (not a real Minecraft server): starting it in-process, for tests and for Main.
 * One server per JVM (Bukkit holds one, and the plugin reads the version once).
 */
public final class Harness {

	private Harness() {
	}

	/**
	 * Starts the stand-in server of a version (v1_8_R3 or v1_18_R2) in a server folder, with the
	 * named hooked plugins, then loads and enables the plugin from a jar or a classes directory
	 * holding plugin.yml (null for none). Nothing ticks until a {@code tick N} line.
	 */
	public static StandInServer start(File serverDir, String version, List<String> hookedPlugins, File pluginSource) throws Exception {
		List<File> sources = new ArrayList<>();
		if (pluginSource != null) {
			sources.add(pluginSource);
		}
		return start(serverDir, version, hookedPlugins, sources);
	}

	static StandInServer start(File serverDir, String version, List<String> hookedPlugins, List<File> sources) throws Exception {
		serverDir.mkdirs();
		StandInServer server = (StandInServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer")
				.getConstructor(File.class).newInstance(serverDir);
		server.out("[log] Starting the stand-in server " + version);
		server.pluginManager.loadHooks(hookedPlugins);
		server.pluginManager.loadPlugins(sources);
		server.out("[log] Done");
		return server;
	}
}
