/*
 * A player whose connection is a bounded packet log, whose deaths, respawns, quits, kicks, chat
 * and inventory windows fire Bukkit events, and whose outward effects are printed through the
 * server's output.
 */
package standin;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in server (not a real Minecraft server): a player: inventories and the open one, game mode,
 * food, experience, ops, the packets it was sent; messages, kicks and teleports are output lines.
 * Each version's CraftPlayer extends it and adds getHandle(), built on {@link #bridge()}.
 */
public abstract class StandInPlayer extends StandInLiving implements Player {

	private static final int KEPT_PACKETS = 64;

	private final String name;
	private String displayName;
	private final StandInPlayerInventory inventory = new StandInPlayerInventory(this);
	private final StandInInventory enderChest = new StandInInventory(this, InventoryType.ENDER_CHEST, 27, null);
	final StandInCraftingInventory crafting = new StandInCraftingInventory(InventoryType.CRAFTING);
	private StandInInventory.View openView;
	private ItemStack cursor;
	private GameMode gameMode = GameMode.SURVIVAL;
	private int food = 20;
	private float saturation = 5;
	private float exhaustion;
	private float exp;
	private int level;
	private int totalExp;
	private Location compassTarget;
	private boolean allowFlight;
	boolean online;
	private final Set<String> hidden = new HashSet<>();
	private final ArrayDeque<Object> packets = new ArrayDeque<>();

	protected StandInPlayer(StandInServer server, String name) {
		// Every player starts at the spawn of the world named world; a real server places a
		// returning player where they last were.
		super(server, EntityType.PLAYER, server.getWorld("world").getSpawnLocation(), server.uuid(name), 20);
		this.name = name;
		this.displayName = name;
	}

	/** The connection of this player, for its server-internal handle. */
	protected NmsBridge bridge() {
		return new NmsBridge() {
			@Override
			public void sendPacket(Object packet) {
				synchronized (packets) {
					packets.addLast(packet);
					if (packets.size() > KEPT_PACKETS) {
						packets.removeFirst();
					}
				}
			}

			@Override
			public void receivePacket(Object packet) {
				// Only the client-command packet is acted on here, and any such packet respawns
				// the player, where the server reads which command the packet carries.
				if (packet.getClass().getSimpleName().equals("PacketPlayInClientCommand")) {
					respawn();
				}
			}

			@Override
			public void openContainer(String type, Object container) {
				openTileEntity(type, container);
			}
		};
	}

	/** The packets this player was sent, the latest last (at most 64). */
	public List<Object> packets() {
		synchronized (packets) {
			return new ArrayList<>(packets);
		}
	}

	private void openTileEntity(String type, Object container) {
		if (type.equals("BREWING")) {
			try {
				java.lang.reflect.Method getOwner = container.getClass().getMethod("getOwner");
				getOwner.setAccessible(true);
				Object holder = getOwner.invoke(container);
				openInventory(((org.bukkit.inventory.InventoryHolder) holder).getInventory());
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException(ex);
			}
		} else {
			openInventory(server.containerInventory(container, InventoryType.valueOf(type)));
		}
	}

	/** Respawn at the main world's spawn, or where PlayerRespawnEvent says. */
	void respawn() {
		if (!dead || !online) {
			return;
		}
		PlayerRespawnEvent event = new PlayerRespawnEvent(this, server.getWorld("world").getSpawnLocation(), false);
		server.pluginManager.callEvent(event);
		heal();
		food = 20;
		saturation = 5;
		moveTo(event.getRespawnLocation());
	}

	@Override
	void die() {
		dead = true;
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack item : inventory.getContents()) {
			if (item != null) {
				drops.add(item);
			}
		}
		for (ItemStack item : inventory.getArmorContents()) {
			if (item != null) {
				drops.add(item);
			}
		}
		PlayerDeathEvent event = new PlayerDeathEvent(this, drops, Math.min(100, level * 7), deathMessage());
		server.pluginManager.callEvent(event);
		closeInventory();
		if (!event.getKeepInventory()) {
			inventory.clear();
			drop(event.getDrops());
		}
		// Level and experience are always cleared here and the event's keep-level and new level
		// and experience settings are not read, while the server honours them.
		level = 0;
		exp = 0;
		totalExp = 0;
		if (event.getDeathMessage() != null) {
			server.out("[broadcast] " + event.getDeathMessage());
		}
	}

	private String deathMessage() {
		EntityDamageEvent cause = getLastDamageCause();
		if (cause instanceof EntityDamageByEntityEvent) {
			String by = ((EntityDamageByEntityEvent) cause).getDamager().getName();
			if (getKiller() != null) {
				by = getKiller().getName();
			}
			return name + (cause.getCause() == EntityDamageEvent.DamageCause.PROJECTILE ? " was shot by " : " was slain by ") + by;
		}
		switch (cause == null ? EntityDamageEvent.DamageCause.CUSTOM : cause.getCause()) {
			case FALL:
				return name + " fell from a high place";
			case VOID:
				return name + " fell out of the world";
			case FIRE:
				return name + " went up in flames";
			case FIRE_TICK:
				return name + " burned to death";
			case LAVA:
				return name + " tried to swim in lava";
			case DROWNING:
				return name + " drowned";
			case SUFFOCATION:
				return name + " suffocated in a wall";
			case POISON:
			case MAGIC:
				return name + " was killed by magic";
			case STARVATION:
				return name + " starved to death";
			default:
				return name + " died";
		}
	}

	/** Sets the location and prints the teleport line. */
	void moveTo(Location to) {
		location = to.clone();
		server.out("[tp] " + name + " -> " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ());
	}

	boolean teleport(Location to, TeleportCause cause) {
		PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to, cause);
		if (server.pluginManager.cancelled(event)) {
			return false;
		}
		moveTo(event.getTo());
		return true;
	}

	@Override
	public boolean teleport(Location location) {
		return teleport(location, TeleportCause.PLUGIN);
	}

	/** Leaves the server: InventoryCloseEvent, PlayerQuitEvent, quit message. */
	void quit(String message) {
		if (!online) {
			return;
		}
		closeInventory();
		PlayerQuitEvent event = new PlayerQuitEvent(this, message);
		server.pluginManager.callEvent(event);
		online = false;
		synchronized (server.players) {
			server.players.remove(name);
		}
		remove();
		if (event.getQuitMessage() != null) {
			server.out("[broadcast] " + event.getQuitMessage());
		}
	}

	@Override
	public void kickPlayer(String message) {
		if (!online) {
			return;
		}
		PlayerKickEvent event = new PlayerKickEvent(this, message, "\u00A7e" + name + " left the game");
		if (server.pluginManager.cancelled(event)) {
			return;
		}
		server.out("[kick] " + name + ": " + event.getReason());
		quit(event.getLeaveMessage());
	}

	@Override
	public void chat(String msg) {
		if (msg.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, msg);
			if (!server.pluginManager.cancelled(event)) {
				server.dispatchCommand(this, event.getMessage().substring(1));
			}
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, this, msg, new java.util.LinkedHashSet<>(server.getOnlinePlayers()));
		if (!server.pluginManager.cancelled(event)) {
			String line = String.format(event.getFormat(), displayName, event.getMessage());
			for (Player p : event.getRecipients()) {
				p.sendMessage(line);
			}
		}
	}

	@Override
	public boolean performCommand(String command) {
		return server.dispatchCommand(this, command);
	}

	@Override
	public void sendMessage(String message) {
		server.out("[" + name + "] " + message);
	}

	/** A plugin message to the proxy; printed with its UTF strings (as BungeeCord's are written). */
	public void sendPluginMessage(org.bukkit.plugin.Plugin source, String channel, byte[] message) {
		// An unregistered channel throws IllegalArgumentException here, where Bukkit throws
		// ChannelNotRegisteredException; Bukkit also rejects oversized messages and sends only on
		// channels the client registered, and neither check is made here.
		if (!server.messenger.isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Plugin " + source.getName() + " tried to send on the unregistered channel " + channel);
		}
		StringBuilder b = new StringBuilder("[plugin message] " + name + " " + channel + ":");
		java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(message));
		try {
			while (in.available() > 0) {
				b.append(' ').append(in.readUTF());
			}
		} catch (java.io.IOException ex) {
			b.append(" (").append(message.length).append(" bytes)");
		}
		server.out(b.toString());
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isOp() {
		return server.ops.contains(name);
	}

	@Override
	public void setOp(boolean value) {
		if (value) {
			server.ops.add(name);
		} else {
			server.ops.remove(name);
		}
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name == null ? this.name : name;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public StandInPlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public Inventory getEnderChest() {
		return enderChest;
	}

	@Override
	public InventoryView getOpenInventory() {
		return openView != null ? openView : new StandInInventory.View(this, crafting);
	}

	@Override
	public InventoryView openInventory(Inventory inv) {
		closeInventory();
		StandInInventory.View view = new StandInInventory.View(this, (StandInInventory) inv);
		if (server.pluginManager.cancelled(new InventoryOpenEvent(view))) {
			return null;
		}
		openView = view;
		view.getTopInventory().viewers.add(this);
		server.out("[open] " + name + ": " + view.getTitle() + " (" + inv.getType() + ", " + inv.getSize() + ")");
		return view;
	}

	@Override
	public void closeInventory() {
		StandInInventory.View view = openView;
		if (view == null) {
			return;
		}
		server.pluginManager.callEvent(new InventoryCloseEvent(view));
		openView = null;
		view.getTopInventory().viewers.remove(this);
		if (view.getTopInventory() instanceof StandInCraftingInventory) {
			StandInCraftingInventory table = (StandInCraftingInventory) view.getTopInventory();
			for (ItemStack item : table.getMatrix()) {
				if (item != null) {
					inventory.addItem(item);
				}
			}
			table.clear();
		}
	}

	@Override
	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	@Override
	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	@Override
	public ItemStack getItemOnCursor() {
		return cursor;
	}

	@Override
	public void setItemOnCursor(ItemStack item) {
		cursor = item;
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	@Override
	public void setGameMode(GameMode mode) {
		// No PlayerGameModeChangeEvent is fired here; on the server a change of mode goes through
		// that event and can be cancelled.
		gameMode = mode;
	}

	@Override
	public int getFoodLevel() {
		return food;
	}

	@Override
	public void setFoodLevel(int value) {
		food = value;
	}

	@Override
	public float getSaturation() {
		return saturation;
	}

	@Override
	public void setSaturation(float value) {
		saturation = value;
	}

	@Override
	public float getExhaustion() {
		return exhaustion;
	}

	@Override
	public void setExhaustion(float value) {
		exhaustion = value;
	}

	@Override
	public void setCompassTarget(Location loc) {
		compassTarget = loc;
	}

	@Override
	public Location getCompassTarget() {
		return compassTarget != null ? compassTarget : getWorld().getSpawnLocation();
	}

	/**
	 * Empty here, while on the server this resends the whole inventory to the client.
	 */
	@Override
	public void updateInventory() {
	}

	@Override
	public void hidePlayer(Player player) {
		hidden.add(player.getName());
	}

	@Override
	public void showPlayer(Player player) {
		hidden.remove(player.getName());
	}

	@Override
	public boolean canSee(Player player) {
		return !hidden.contains(player.getName());
	}

	/** Experience to go from a level to the next (1.8 onwards). */
	private static int expToNext(int level) {
		return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
	}

	@Override
	public void giveExp(int amount) {
		totalExp += amount;
		exp += (float) amount / expToNext(level);
		while (exp >= 1) {
			exp = (exp - 1) * expToNext(level);
			level++;
			exp /= expToNext(level);
		}
	}

	@Override
	public float getExp() {
		return exp;
	}

	@Override
	public void setExp(float exp) {
		this.exp = exp;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public int getTotalExperience() {
		return totalExp;
	}

	@Override
	public void setTotalExperience(int exp) {
		totalExp = exp;
	}

	@Override
	public boolean getAllowFlight() {
		return allowFlight;
	}

	@Override
	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	/** Lines for {@code @P show}: state, inventories, the open one, effects and the packets. */
	List<String> show() {
		List<String> lines = new ArrayList<>();
		Location l = getLocation();
		lines.add(name + " at " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ() + " health " + getHealth() + "/" + getMaxHealth()
				+ " " + gameMode + " food " + food + " level " + level + " exp " + exp + " total " + totalExp + " fire " + getFireTicks()
				+ (dead ? " dead" : "") + (online ? "" : " offline") + (isOp() ? " op" : "") + " velocity " + getVelocity());
		lines.add("inventory: " + inventory.describe() + (cursor != null ? " cursor=" + cursor : ""));
		lines.add("open: " + (openView != null ? openView.getTopInventory().describe() : "none"));
		lines.add("effects: " + getActivePotionEffects() + " hidden: " + hidden);
		for (Object packet : packets()) {
			lines.add("packet: " + Reflect.describe(packet, 2));
		}
		return lines;
	}
}
