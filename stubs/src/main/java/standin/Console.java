package standin;

import java.net.InetAddress;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Stand-in server (not a real Minecraft server): the console verbs. A player action fires the
 * events a real server fires for it, then applies the result unless cancelled; any other line is a
 * server command of the console.
 */
final class Console {

	private final StandInServer server;

	Console(StandInServer server) {
		this.server = server;
	}

	void run(String line) {
		String[] w = line.trim().split(" +");
		if (w[0].isEmpty()) {
			return;
		}
		try {
			if (w[0].startsWith("@")) {
				player(w[0].substring(1), w, line.trim());
			} else if (w[0].equals("tick")) {
				int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
				for (int i = 0; i < n; i++) {
					server.scheduler.tick();
				}
			} else if (w[0].equals("setblock")) {
				Block block = world(w[1]).getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				block.setType(Material.valueOf(w[5]));
				if (w.length > 6 && block.getState() instanceof Sign) {
					Sign sign = (Sign) block.getState();
					String[] lines = line.trim().split(" +", 7)[6].split("\\|", -1);
					for (int i = 0; i < lines.length && i < 4; i++) {
						sign.setLine(i, lines[i]);
					}
					sign.update();
				}
			} else if (w[0].equals("entities")) {
				for (StandInEntity e : server.entities) {
					Location l = e.getLocation();
					server.out("[entity] " + e.getEntityId() + " " + e.getType() + " " + e.getName() + " " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ());
				}
			} else if (w[0].equals("weather")) {
				World world = world(w[1]);
				boolean rain = w[2].equals("rain");
				if (!server.pluginManager.cancelled(new WeatherChangeEvent(world, rain))) {
					world.setStorm(rain);
				}
			} else if (w[0].equals("spawn")) {
				((StandInWorld) world(w[1])).spawn(new Location(world(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])),
						EntityType.valueOf(w[5]), SpawnReason.NATURAL);
			} else {
				ServerCommandEvent event = new ServerCommandEvent(server.console, line.trim());
				if (!server.pluginManager.cancelled(event)) {
					server.dispatchCommand(server.console, event.getCommand());
				}
			}
		} catch (RuntimeException | LinkageError ex) {
			server.out("[error] " + line.trim() + ": " + ex);
			ex.printStackTrace();
		}
	}

	private World world(String name) {
		World world = server.getWorld(name);
		if (world == null) {
			throw new IllegalArgumentException("no world " + name);
		}
		return world;
	}

	private void player(String name, String[] w, String line) throws RuntimeException {
		String verb = w.length > 1 ? w[1] : "";
		if (verb.equals("join")) {
			join(name, w.length > 2 ? Integer.parseInt(w[2]) : server.protocol);
			return;
		}
		if (verb.equals("hurt") && server.entity(name) instanceof StandInLiving && !(server.entity(name) instanceof StandInPlayer)) {
			StandInLiving entity = (StandInLiving) server.entity(name);
			entity.hurt(new EntityDamageEvent(entity, DamageCause.valueOf(w[2]), Double.parseDouble(w[3])));
			return;
		}
		StandInPlayer p = (StandInPlayer) server.getPlayerExact(name);
		if (p == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		String rest = line.split(" +", 3).length > 2 ? line.split(" +", 3)[2] : "";
		switch (verb) {
			case "quit":
				p.quit("\u00A7e" + name + " left the game");
				break;
			case "chat":
				p.chat(rest);
				break;
			case "cmd":
				p.chat("/" + rest);
				break;
			case "hold":
				p.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
				break;
			case "use":
				server.pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getItemInHand(), null, null));
				break;
			case "click":
				click(p, block(p, w), w.length > 5 ? w[5] : "right");
				break;
			// Breaking only sets the block to air, with no item drops, unlike a real survival
			// break.
			case "break": {
				Block block = block(p, w);
				if (!server.pluginManager.cancelled(new BlockBreakEvent(block, p))) {
					block.setType(Material.AIR);
				}
				break;
			}
			case "slot":
				slot(p, Integer.parseInt(w[2]));
				break;
			case "close":
				p.closeInventory();
				break;
			case "drop":
				drop(p);
				break;
			case "tp": {
				World world = w.length > 5 ? world(w[5]) : p.getWorld();
				p.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])), TeleportCause.COMMAND);
				break;
			}
			// The event's destination starts as the player's own location, not a place in a linked
			// world as a real server offers, so the player only moves somewhere new if a listener
			// changes it.
			case "portal": {
				PlayerPortalEvent event = new PlayerPortalEvent(p, p.getLocation(), p.getLocation(), TeleportCause.NETHER_PORTAL);
				if (!server.pluginManager.cancelled(event) && event.getTo() != null) {
					p.moveTo(event.getTo());
				}
				break;
			}
			case "hit": {
				StandInLiving target = target(w[2]);
				target.hurt(new EntityDamageByEntityEvent(p, target, DamageCause.ENTITY_ATTACK, w.length > 3 ? Double.parseDouble(w[3]) : meleeDamage(p.getItemInHand())));
				break;
			}
			// The projectile never flies: it is created at the eye, hits at once and is removed.
			// The damage is fixed (6 for an arrow, 0 for a snowball) rather than depending on
			// speed as on a real server.
			case "shoot": {
				StandInLiving target = target(w[2]);
				boolean arrow = w[3].equals("arrow");
				StandInEntity.ProjectileEntity projectile = (StandInEntity.ProjectileEntity) StandInEntity.create(server, arrow ? EntityType.ARROW : EntityType.SNOWBALL, p.getEyeLocation());
				projectile.setShooter(p);
				server.entities.add(projectile);
				target.hurt(new EntityDamageByEntityEvent(projectile, target, DamageCause.PROJECTILE, arrow ? 6 : 0));
				projectile.remove();
				break;
			}
			case "hurt":
				p.hurt(new EntityDamageEvent(p, DamageCause.valueOf(w[2]), Double.parseDouble(w[3])));
				break;
			case "respawn":
				p.respawn();
				break;
			case "fish": {
				Location at = w.length > 4 ? new Location(p.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])) : p.getLocation();
				// The cast: the hook leaves from the player, then lands where it is reeled in from.
				StandInEntity.ProjectileEntity hook = (StandInEntity.ProjectileEntity) StandInEntity.create(server, EntityType.FISHING_HOOK, p.getLocation());
				hook.setShooter(p);
				server.entities.add(hook);
				server.pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getItemInHand(), null, null));
				hook.teleport(at);
				server.pluginManager.callEvent(new PlayerFishEvent(p, null, (org.bukkit.entity.FishHook) hook, PlayerFishEvent.State.IN_GROUND));
				hook.remove();
				break;
			}
			case "craft":
				craft(p, Material.valueOf(w[2]));
				break;
			// The item in hand stays as it was after the liquid is placed, unlike a real survival
			// server, which leaves an empty bucket.
			case "bucket": {
				Block block = block(p, w);
				Material liquid = Material.valueOf(w[5]);
				Material bucket = liquid == Material.WATER ? Material.WATER_BUCKET : Material.LAVA_BUCKET;
				if (!server.pluginManager.cancelled(new PlayerBucketEmptyEvent(p, block, BlockFace.UP, bucket, p.getItemInHand()))) {
					block.getRelative(BlockFace.UP).setType(liquid);
				}
				break;
			}
			case "hunger": {
				FoodLevelChangeEvent event = new FoodLevelChangeEvent(p, Integer.parseInt(w[2]));
				if (!server.pluginManager.cancelled(event)) {
					p.setFoodLevel(event.getFoodLevel());
				}
				break;
			}
			case "show":
				for (String l : p.show()) {
					server.out("[show] " + l);
				}
				break;
			default:
				throw new IllegalArgumentException("unknown verb " + verb);
		}
	}

	/** Login (kicked if disallowed), then join at the main world's spawn. */
	private void join(String name, int protocol) {
		if (server.getPlayerExact(name) != null) {
			throw new IllegalArgumentException(name + " is already online");
		}
		ClientVersions.set(name, protocol);
		StandInPlayer p = server.newPlayer(name);
		PlayerLoginEvent login = new PlayerLoginEvent(p, "localhost", InetAddress.getLoopbackAddress());
		server.pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			server.out("[kick] " + name + ": " + login.getKickMessage());
			return;
		}
		p.online = true;
		synchronized (server.players) {
			server.players.put(name, p);
		}
		server.entities.add(p);
		PlayerJoinEvent event = new PlayerJoinEvent(p, "\u00A7e" + name + " joined the game");
		server.pluginManager.callEvent(event);
		if (event.getJoinMessage() != null) {
			server.out("[broadcast] " + event.getJoinMessage());
		}
	}

	private Block block(StandInPlayer p, String[] w) {
		return p.getWorld().getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
	}

	private StandInLiving target(String target) {
		Entity e = server.entity(target);
		if (!(e instanceof StandInLiving)) {
			throw new IllegalArgumentException("no living entity " + target);
		}
		return (StandInLiving) e;
	}

	private static double meleeDamage(ItemStack hand) {
		if (hand == null || !hand.getType().name().endsWith("_SWORD")) {
			return 1;
		}
		String m = hand.getType().name();
		return m.startsWith("DIAMOND") ? 7 : m.startsWith("IRON") ? 6 : m.startsWith("STONE") ? 5 : 4;
	}

	/** A click on a block; a right click not cancelled opens a container block as a real server does. */
	private void click(StandInPlayer p, Block block, String how) {
		Action action = how.equals("left") ? Action.LEFT_CLICK_BLOCK : how.equals("step") ? Action.PHYSICAL : Action.RIGHT_CLICK_BLOCK;
		if (server.pluginManager.cancelled(new PlayerInteractEvent(p, action, action == Action.PHYSICAL ? null : p.getItemInHand(), block, BlockFace.UP))) {
			return;
		}
		String type = block.getType().name();
		if (action == Action.PHYSICAL && (type.equals("FARMLAND") || type.equals("SOIL"))) {
			block.setType(Material.DIRT);
		} else if (action == Action.RIGHT_CLICK_BLOCK) {
			if (type.equals("WORKBENCH") || type.equals("CRAFTING_TABLE")) {
				p.openInventory(new StandInCraftingInventory(InventoryType.WORKBENCH));
			} else if (type.equals("ENDER_CHEST")) {
				p.openInventory(p.getEnderChest());
			} else if (type.equals("CHEST") || type.equals("FURNACE") || type.equals("BREWING_STAND")) {
				p.openInventory(server.blockInventory(block, type.equals("CHEST") ? InventoryType.CHEST : type.equals("FURNACE") ? InventoryType.FURNACE : InventoryType.BREWING));
			}
		}
	}

	/**
	 * A left click on a raw slot of the open view, with the item on the cursor: pick up, place or
	 * swap. The result slot of a crafting view fires CraftItemEvent and crafts.
	 */
	private void slot(StandInPlayer p, int raw) {
		InventoryView view = p.getOpenInventory();
		StandInInventory top = (StandInInventory) view.getTopInventory();
		boolean result = raw == 0 && top instanceof StandInCraftingInventory;
		if (result && top.getItem(0) != null) {
			StandInCraftingInventory table = (StandInCraftingInventory) top;
			craftResult(p, table, view);
			return;
		}
		ItemStack current = view.getItem(raw);
		ItemStack cursor = p.getItemOnCursor();
		InventoryAction action = current == null ? (cursor == null ? InventoryAction.NOTHING : InventoryAction.PLACE_ALL)
				: cursor == null ? InventoryAction.PICKUP_ALL : InventoryAction.SWAP_WITH_CURSOR;
		SlotType type = result ? SlotType.RESULT : raw < top.getSize() && top instanceof StandInCraftingInventory ? SlotType.CRAFTING : SlotType.CONTAINER;
		if (server.pluginManager.cancelled(new InventoryClickEvent(view, type, raw, ClickType.LEFT, action)) || result) {
			return;
		}
		view.setItem(raw, cursor);
		p.setItemOnCursor(current);
		if (type == SlotType.CRAFTING) {
			prepare((StandInCraftingInventory) top, view);
		}
	}

	private void prepare(StandInCraftingInventory table, InventoryView view) {
		table.match(server.recipes);
		server.pluginManager.callEvent(new PrepareItemCraftEvent(table, view, false));
	}

	/** CraftItemEvent for the result; unless cancelled the player gets it and the matrix is used up. */
	private void craftResult(StandInPlayer p, StandInCraftingInventory table, InventoryView view) {
		Recipe recipe = table.getRecipe();
		ItemStack made = table.getResult();
		if (server.pluginManager.cancelled(new CraftItemEvent(recipe, view, SlotType.RESULT, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL))) {
			return;
		}
		for (int i = 1; i < table.getSize(); i++) {
			ItemStack item = table.getItem(i);
			if (item != null) {
				item.setAmount(item.getAmount() - 1);
				table.setItem(i, item.getAmount() > 0 ? item : null);
			}
		}
		p.getInventory().addItem(made);
		prepare(table, view);
	}

	/** Crafts at a workbench with the ingredients of a registered recipe that yields the material. */
	private void craft(StandInPlayer p, Material material) {
		for (Recipe recipe : server.recipes) {
			if (recipe instanceof ShapedRecipe && recipe.getResult().getType() == material) {
				StandInCraftingInventory table = new StandInCraftingInventory(InventoryType.WORKBENCH);
				table.lay((ShapedRecipe) recipe);
				InventoryView view = new StandInInventory.View(p, table);
				prepare(table, view);
				if (table.getResult() != null) {
					craftResult(p, table, view);
				}
				return;
			}
		}
		throw new IllegalArgumentException("no recipe for " + material + " among " + Arrays.toString(server.recipes.toArray()));
	}

	/** The held item leaves the inventory as an item entity; PlayerDropItemEvent cancelled puts it back. */
	private void drop(StandInPlayer p) {
		ItemStack held = p.getItemInHand();
		if (held == null) {
			return;
		}
		p.setItemInHand(null);
		org.bukkit.entity.Item item = p.getWorld().dropItem(p.getEyeLocation(), held);
		if (server.pluginManager.cancelled(new PlayerDropItemEvent(p, item))) {
			item.remove();
			p.setItemInHand(held);
		}
	}
}
