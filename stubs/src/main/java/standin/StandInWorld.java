package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in server (not a real Minecraft server): a world, with its blocks in a map (default air),
 * no terrain and no physics. Each version's CraftWorld extends it.
 */
public abstract class StandInWorld implements World {

	final StandInServer server;
	private final String name;
	private final UUID uid = UUID.randomUUID();
	/** Blocks that are not air, by "x,y,z". */
	private final Map<String, Cell> cells = new HashMap<>();
	private Location spawn;
	private long time;
	private boolean storm;

	protected StandInWorld(StandInServer server, String name) {
		this.server = server;
		this.name = name;
		this.spawn = new Location(this, 0.5, 64, 0.5);
	}

	/** A new block object of this server version (a CraftBlock). */
	protected abstract StandInBlock newBlock(int x, int y, int z);

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUID() {
		return uid;
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		return newBlock(x, y, z);
	}

	@Override
	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	synchronized Cell cell(int x, int y, int z) {
		Cell cell = cells.get(x + "," + y + "," + z);
		return cell != null ? cell : new Cell(Material.AIR);
	}

	/** Sets a block's type, clearing its data and sign lines; air removes it from the map. */
	synchronized void set(int x, int y, int z, Material type) {
		if (type == Material.AIR) {
			cells.remove(x + "," + y + "," + z);
		} else {
			cells.put(x + "," + y + "," + z, new Cell(type));
		}
	}

	/** What is stored for one block. */
	static final class Cell {
		final Material type;
		byte data;
		final String[] lines = { "", "", "", "" };

		Cell(Material type) {
			this.type = type;
		}
	}

	@Override
	public List<Entity> getEntities() {
		List<Entity> list = new ArrayList<>();
		for (StandInEntity e : server.entities) {
			if (e.getWorld() == this && !e.removed) {
				list.add(e);
			}
		}
		return list;
	}

	@Override
	public List<LivingEntity> getLivingEntities() {
		List<LivingEntity> list = new ArrayList<>();
		for (Entity e : getEntities()) {
			if (e instanceof LivingEntity) {
				list.add((LivingEntity) e);
			}
		}
		return list;
	}

	@Override
	public List<Player> getPlayers() {
		List<Player> list = new ArrayList<>();
		for (Entity e : getEntities()) {
			if (e instanceof Player) {
				list.add((Player) e);
			}
		}
		return list;
	}

	@Override
	public Location getSpawnLocation() {
		return spawn.clone();
	}

	@Override
	public boolean setSpawnLocation(Location location) {
		spawn = location.clone();
		spawn.setWorld(this);
		return true;
	}

	@Override
	public boolean setSpawnLocation(int x, int y, int z) {
		return setSpawnLocation(new Location(this, x, y, z));
	}

	@Override
	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		for (EntityType type : EntityType.values()) {
			if (type.getEntityClass() == clazz && type.isSpawnable()) {
				return clazz.cast(spawn(location, type, SpawnReason.CUSTOM));
			}
		}
		throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
	}

	@Override
	public Entity spawnEntity(Location loc, EntityType type) {
		return spawn(loc, type, SpawnReason.CUSTOM);
	}

	/** Spawns an entity; a living one fires CreatureSpawnEvent and is removed if that is cancelled. */
	StandInEntity spawn(Location loc, EntityType type, SpawnReason reason) {
		StandInEntity entity = StandInEntity.create(server, type, at(loc));
		server.entities.add(entity);
		if (entity instanceof LivingEntity && server.pluginManager.cancelled(new CreatureSpawnEvent((LivingEntity) entity, reason))) {
			entity.remove();
		}
		return entity;
	}

	@Override
	public Item dropItem(Location location, ItemStack item) {
		StandInEntity.DroppedItem drop = (StandInEntity.DroppedItem) StandInEntity.create(server, EntityType.DROPPED_ITEM, at(location));
		drop.setItemStack(item);
		server.entities.add(drop);
		return drop;
	}

	@Override
	public Item dropItemNaturally(Location location, ItemStack item) {
		// Same as dropItem here, whereas CraftBukkit offsets the drop by a small random amount.
		return dropItem(location, item);
	}

	private Location at(Location loc) {
		Location l = loc.clone();
		l.setWorld(this);
		return l;
	}

	@Override
	public void playEffect(Location location, Effect effect, int data) {
		playEffect(location, effect, data, 64);
	}

	/**
	 * Does nothing here, whereas CraftBukkit sends the effect to players within the radius.
	 */
	@Override
	public void playEffect(Location location, Effect effect, int data, int radius) {
	}

	@Override
	public long getTime() {
		return time;
	}

	@Override
	public void setTime(long time) {
		// Stored as given, so getTime returns it unchanged, e.g. 30000; CraftBukkit's getTime
		// reduces it to the time of day, giving 6000.
		this.time = time;
	}

	@Override
	public boolean hasStorm() {
		return storm;
	}

	@Override
	public void setStorm(boolean hasStorm) {
		storm = hasStorm;
	}

	@Override
	public File getWorldFolder() {
		return new File(server.dir, name);
	}

	@Override
	public Environment getEnvironment() {
		// Fixed value for every world, whatever its name, unlike CraftBukkit, which reports the
		// world's real dimension.
		return Environment.NORMAL;
	}

	@Override
	public String toString() {
		return "CraftWorld{name=" + name + "}";
	}
}
