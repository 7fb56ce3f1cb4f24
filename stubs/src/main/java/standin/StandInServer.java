package standin;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in server (not a real Minecraft server): the state behind Bukkit.getServer() (worlds,
 * players, entities, recipes, ops) and the output lines. Each version's CraftServer extends it.
 */
public abstract class StandInServer implements Server {

	private static final PrintStream STDOUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

	final File dir;
	final int protocol;
	final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
	final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	final List<StandInEntity> entities = new CopyOnWriteArrayList<>();
	final List<Recipe> recipes = new ArrayList<>();
	final Set<String> ops = new HashSet<>();
	private final Map<Object, StandInInventory> containers = new java.util.WeakHashMap<>();
	private final Map<String, StandInInventory> blockInventories = new java.util.HashMap<>();
	final List<Consumer<String>> listeners = new CopyOnWriteArrayList<>();
	final StandInScheduler scheduler = new StandInScheduler();
	final StandInPluginManager pluginManager = new StandInPluginManager(this);
	final StandInServicesManager servicesManager = new StandInServicesManager();
	final StandInMessenger messenger = new StandInMessenger();
	final StandInConsoleSender console = new StandInConsoleSender(this);
	final Console verbs = new Console(this);
	private int nextEntityId = 1;
	boolean stopped;

	protected StandInServer(File dir, int protocol) {
		this.dir = dir;
		this.protocol = protocol;
		new File(dir, "logs").mkdirs();
		ClientVersions.serverProtocol = protocol;
		Logger root = Logger.getLogger("");
		for (Handler h : root.getHandlers()) {
			root.removeHandler(h);
		}
		root.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				String name = record.getLoggerName();
				out("[log] " + (name == null || name.isEmpty() ? "" : "[" + name + "] ") + new java.util.logging.SimpleFormatter().formatMessage(record));
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace();
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		Bukkit.setServer(this);
		createWorld(new WorldCreator("world"));
		// The server's own recipe that takes a blaze rod.
		recipes.add(new org.bukkit.inventory.ShapedRecipe(new org.bukkit.inventory.ItemStack(org.bukkit.Material.BLAZE_POWDER, 2)).shape("B").setIngredient('B', org.bukkit.Material.BLAZE_ROD));
	}

	/** A new player object of this server version (a CraftPlayer). */
	protected abstract StandInPlayer newPlayer(String name);

	/** A new world object of this server version (a CraftWorld). */
	protected abstract StandInWorld newWorld(String name);

	/** Writes one output line to stdout, to logs/latest.log in the server folder and to every listener. */
	public synchronized void out(String line) {
		STDOUT.println(line);
		try (FileWriter log = new FileWriter(new File(dir, "logs/latest.log"), StandardCharsets.UTF_8, true)) {
			log.write(line + "\n");
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
		for (Consumer<String> l : listeners) {
			l.accept(line);
		}
	}

	public void addListener(Consumer<String> listener) {
		listeners.add(listener);
	}

	public void removeListener(Consumer<String> listener) {
		listeners.remove(listener);
	}

	/** Runs one console line (a verb or a server command). */
	public void console(String line) {
		verbs.run(line);
	}

	/** Runs one console line and returns the output lines it produced. */
	public List<String> run(String line) {
		List<String> lines = new CopyOnWriteArrayList<>();
		Consumer<String> collect = lines::add;
		listeners.add(collect);
		try {
			console(line);
		} finally {
			listeners.remove(collect);
		}
		return new ArrayList<>(lines);
	}

	public boolean isStopped() {
		return stopped;
	}

	public StandInScheduler scheduler() {
		return scheduler;
	}

	synchronized int nextEntityId() {
		return nextEntityId++;
	}

	StandInEntity entity(String target) {
		synchronized (players) {
			if (players.containsKey(target)) {
				return players.get(target);
			}
		}
		for (StandInEntity e : entities) {
			if (String.valueOf(e.getEntityId()).equals(target) && !e.removed) {
				return e;
			}
		}
		return null;
	}

	@Override
	public String getName() {
		return "StandIn";
	}

	@Override
	public String getVersion() {
		return "standin (MC: " + getBukkitVersion() + ")";
	}

	@Override
	public String getBukkitVersion() {
		// Returns the fourth dot-separated segment of the runtime class's package name, not the
		// Bukkit API version string that Bukkit gives.
		return getClass().getPackage().getName().split("\\.")[3];
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		synchronized (players) {
			return new ArrayList<>(players.values());
		}
	}

	@Override
	public Player getPlayer(String name) {
		synchronized (players) {
			for (StandInPlayer p : players.values()) {
				if (p.getName().equalsIgnoreCase(name)) {
					return p;
				}
			}
			// Unlike Bukkit, which picks the prefix match whose name length is closest to the
			// query, this returns the first prefix match in join order.
			for (StandInPlayer p : players.values()) {
				if (p.getName().toLowerCase().startsWith(name.toLowerCase())) {
					return p;
				}
			}
		}
		return null;
	}

	@Override
	public Player getPlayerExact(String name) {
		synchronized (players) {
			for (StandInPlayer p : players.values()) {
				if (p.getName().equalsIgnoreCase(name)) {
					return p;
				}
			}
		}
		return null;
	}

	/** The online player of that name, else a player known by the name alone. */
	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		Player online = getPlayerExact(name);
		return online != null ? online : () -> name;
	}

	@Override
	public StandInPluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public StandInScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public StandInServicesManager getServicesManager() {
		return servicesManager;
	}

	@Override
	public StandInMessenger getMessenger() {
		return messenger;
	}

	@Override
	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public World createWorld(WorldCreator creator) {
		StandInWorld world = worlds.get(creator.name());
		if (world == null) {
			// No WorldLoadEvent is called for a new world, unlike CraftBukkit.
			world = newWorld(creator.name());
			worlds.put(creator.name(), world);
		}
		return world;
	}

	@Override
	public boolean unloadWorld(String name, boolean save) {
		World world = getWorld(name);
		return world != null && unloadWorld(world, save);
	}

	@Override
	public boolean unloadWorld(World world, boolean save) {
		if (!world.getPlayers().isEmpty()) {
			return false;
		}
		// No WorldUnloadEvent is called before removal, unlike CraftBukkit.
		for (StandInEntity e : entities) {
			if (e.getWorld() == world) {
				e.remove();
			}
		}
		return worlds.remove(world.getName()) != null;
	}

	@Override
	public File getWorldContainer() {
		return dir;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Any size is accepted, whereas CraftBukkit rejects a chest size that is not a multiple of
		// 9 with IllegalArgumentException.
		return new StandInInventory(owner, InventoryType.CHEST, size, title);
	}

	@Override
	public boolean addRecipe(Recipe recipe) {
		recipes.add(recipe);
		return true;
	}

	@Override
	public int broadcastMessage(String message) {
		// Online players are not sent the message, only the output line is written, though the
		// count of online players is still returned; Bukkit sends it to each player with the
		// broadcast permission.
		out("[broadcast] " + message);
		return getOnlinePlayers().size();
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase();
		String[] args = java.util.Arrays.copyOfRange(words, 1, words.length);
		Command command = getPluginCommand(label);
		if (command != null) {
			try {
				return command.execute(sender, label, args);
			} catch (RuntimeException ex) {
				ex.printStackTrace();
				sender.sendMessage("An internal error occurred while attempting to perform this command");
				return false;
			}
		}
		// A non-op sender of stop, op, deop or reload falls through to the unknown-command reply
		// rather than getting a permission message as in Bukkit.
		boolean op = sender.isOp();
		if (label.equals("stop") && op) {
			stop();
		} else if ((label.equals("op") || label.equals("deop")) && op && args.length == 1) {
			if (label.equals("op")) {
				ops.add(args[0]);
			} else {
				ops.remove(args[0]);
			}
			sender.sendMessage((label.equals("op") ? "Opped " : "De-opped ") + args[0]);
		} else if (label.equals("reload") && op) {
			sender.sendMessage("The stand-in server does not reload plugins.");
		} else {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return true;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		for (Plugin plugin : pluginManager.getPlugins()) {
			// Only enabled plugins are searched, so a disabled plugin's command yields null,
			// whereas Bukkit keeps it registered in the command map.
			if (plugin.isEnabled() && plugin instanceof JavaPlugin && ((JavaPlugin) plugin).getCommand(name) != null) {
				return ((JavaPlugin) plugin).getCommand(name);
			}
		}
		return null;
	}

	@Override
	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	@Override
	public void shutdown() {
		stop();
	}

	/** Kicks every player, disables the plugins and marks the server stopped. */
	public void stop() {
		if (stopped) {
			return;
		}
		stopped = true;
		for (Player p : getOnlinePlayers()) {
			p.kickPlayer("Server closed");
		}
		pluginManager.disableAll();
		out("[log] Server stopped");
	}

	/** The inventory of a server-side container (a furnace a plugin built), the same each time. */
	synchronized StandInInventory containerInventory(Object container, InventoryType type) {
		return containers.computeIfAbsent(container, c -> new StandInInventory(null, type, type.getDefaultSize(), null));
	}

	/** The inventory of a container block, the same each time, until the block changes. */
	synchronized StandInInventory blockInventory(org.bukkit.block.Block block, InventoryType type) {
		String key = block.getWorld().getName() + " " + block.getX() + " " + block.getY() + " " + block.getZ() + " " + block.getType();
		return blockInventories.computeIfAbsent(key, k -> new StandInInventory(null, type, type.getDefaultSize(), null));
	}

	UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}
}
