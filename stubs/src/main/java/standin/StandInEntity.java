package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Item;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.StandinFireworkMeta;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

/**
 * Stand-in server (not a real Minecraft server): an entity: id, type, location, velocity, fire
 * ticks, custom name, last damage cause and removal; and the plain kinds (item, projectiles).
 */
public abstract class StandInEntity implements Entity {

	final StandInServer server;
	private final int id;
	private final UUID uuid;
	private final EntityType type;
	Location location;
	private Vector velocity = new Vector();
	private int fireTicks;
	private String customName;
	private boolean customNameVisible;
	private EntityDamageEvent lastDamageCause;
	volatile boolean removed;
	boolean dead;

	StandInEntity(StandInServer server, EntityType type, Location location, UUID uuid) {
		this.server = server;
		this.id = server.nextEntityId();
		this.type = type;
		this.location = location.clone();
		this.uuid = uuid != null ? uuid : UUID.randomUUID();
	}

	/** A new entity of the given type (not yet in the server's entity list). */
	static StandInEntity create(StandInServer server, EntityType type, Location loc) {
		switch (type) {
			case ZOMBIE:
				return new StandInLiving.ZombieEntity(server, loc);
			case IRON_GOLEM:
				return new StandInLiving.GolemEntity(server, loc);
			case ARROW:
				return new ArrowEntity(server, loc);
			case SNOWBALL:
				return new SnowballEntity(server, loc);
			case FISHING_HOOK:
				return new HookEntity(server, loc);
			case DROPPED_ITEM:
				return new DroppedItem(server, loc);
			case FIREWORK:
				return new FireworkEntity(server, loc);
			default:
				throw new IllegalArgumentException("The stand-in server cannot spawn " + type);
		}
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	@Override
	public Vector getVelocity() {
		return velocity.clone();
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	@Override
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> list = new ArrayList<>();
		for (Entity e : getWorld().getEntities()) {
			Location l = e.getLocation();
			if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) {
				list.add(e);
			}
		}
		return list;
	}

	@Override
	public int getEntityId() {
		return id;
	}

	@Override
	public int getFireTicks() {
		return fireTicks;
	}

	@Override
	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	@Override
	public void remove() {
		removed = true;
		server.entities.remove(this);
	}

	@Override
	public boolean isDead() {
		return dead || removed;
	}

	@Override
	public boolean isValid() {
		return !isDead();
	}

	@Override
	public void setLastDamageCause(EntityDamageEvent event) {
		lastDamageCause = event;
	}

	@Override
	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public EntityType getType() {
		return type;
	}

	@Override
	public String getCustomName() {
		return customName;
	}

	@Override
	public void setCustomName(String name) {
		customName = name;
	}

	@Override
	public void setCustomNameVisible(boolean flag) {
		customNameVisible = flag;
	}

	@Override
	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	@Override
	public void sendMessage(String message) {
	}

	@Override
	public void sendMessage(String[] messages) {
		for (String m : messages) {
			sendMessage(m);
		}
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public String getName() {
		return customName != null ? customName : type.name();
	}

	@Override
	public boolean hasPermission(String name) {
		return isOp();
	}

	@Override
	public boolean isOp() {
		return false;
	}

	@Override
	public void setOp(boolean value) {
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{id=" + id + ", name=" + getName() + "}";
	}

	/** An item lying in the world. */
	static final class DroppedItem extends StandInEntity implements Item {
		private ItemStack stack;
		private int pickupDelay = 10;

		DroppedItem(StandInServer server, Location loc) {
			super(server, EntityType.DROPPED_ITEM, loc, null);
		}

		@Override
		public ItemStack getItemStack() {
			return stack;
		}

		@Override
		public void setItemStack(ItemStack stack) {
			this.stack = stack == null ? null : stack.clone();
		}

		@Override
		public int getPickupDelay() {
			return pickupDelay;
		}

		@Override
		public void setPickupDelay(int delay) {
			pickupDelay = delay;
		}

		@Override
		public String getName() {
			return stack == null ? super.getName() : stack.getType() + " x" + stack.getAmount();
		}
	}

	/** A projectile and its shooter. */
	abstract static class ProjectileEntity extends StandInEntity implements Projectile {
		private ProjectileSource shooter;

		ProjectileEntity(StandInServer server, EntityType type, Location loc) {
			super(server, type, loc, null);
		}

		@Override
		public ProjectileSource getShooter() {
			return shooter;
		}

		@Override
		public void setShooter(ProjectileSource source) {
			shooter = source;
		}
	}

	static final class ArrowEntity extends ProjectileEntity implements Arrow {
		ArrowEntity(StandInServer server, Location loc) {
			super(server, EntityType.ARROW, loc);
		}
	}

	static final class SnowballEntity extends ProjectileEntity implements Snowball {
		SnowballEntity(StandInServer server, Location loc) {
			super(server, EntityType.SNOWBALL, loc);
		}
	}

	static final class HookEntity extends ProjectileEntity implements FishHook {
		HookEntity(StandInServer server, Location loc) {
			super(server, EntityType.FISHING_HOOK, loc);
		}
	}

	/** A firework rocket and its effects; detonating removes it. */
	static final class FireworkEntity extends StandInEntity implements Firework {
		private FireworkMeta meta = new StandinFireworkMeta();

		FireworkEntity(StandInServer server, Location loc) {
			super(server, EntityType.FIREWORK, loc, null);
		}

		@Override
		public FireworkMeta getFireworkMeta() {
			return meta.clone();
		}

		@Override
		public void setFireworkMeta(FireworkMeta meta) {
			this.meta = meta.clone();
		}

		@Override
		public void detonate() {
			remove();
		}
	}
}
