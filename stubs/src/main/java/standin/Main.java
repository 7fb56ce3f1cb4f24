package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in server (not a real Minecraft server): the console program. Run in a server folder; reads
 * {@code version} (v1_8_R3 default, or v1_18_R2) and {@code plugins} (hooked plugins present, comma
 * separated) from server.properties there, loads plugins/*.jar, then ticks 20 times a second and
 * runs console lines from stdin on the same thread until {@code stop} or the end of input.
 */
public final class Main {

	private Main() {
	}

	public static void main(String[] args) throws Exception {
		File dir = new File(".").getAbsoluteFile();
		Properties settings = new Properties();
		File file = new File(dir, "server.properties");
		if (file.exists()) {
			try (FileReader reader = new FileReader(file, StandardCharsets.UTF_8)) {
				settings.load(reader);
			}
		}
		List<String> hooks = new ArrayList<>();
		for (String name : settings.getProperty("plugins", "").split(",")) {
			if (!name.isBlank()) {
				hooks.add(name.trim());
			}
		}
		File[] jars = new File(dir, "plugins").listFiles((d, n) -> n.endsWith(".jar"));
		List<File> sources = jars == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(jars));
		sources.sort(null);
		StandInServer server = Harness.start(dir, settings.getProperty("version", "v1_8_R3").trim(), hooks, sources);

		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			lines.add("stop");
		}, "console reader");
		reader.setDaemon(true);
		reader.start();
		long nextTick = System.nanoTime();
		while (!server.isStopped()) {
			String line = lines.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
			if (line != null) {
				server.console(line);
			} else {
				server.scheduler.tick();
				nextTick += 50_000_000L;
			}
		}
		System.exit(0);
	}
}
