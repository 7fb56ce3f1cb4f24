/*
 * A living entity whose health falls only through hurt, which records the player behind a hit or a
 * shot as killer and calls die once health reaches zero.
 */
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Stand-in server (not a real Minecraft server): a living entity: health, killer, equipment,
 * potion effects; damage fires the damage event and applies it unless cancelled; at no health the
 * entity dies (death event, drops to the world). Also the mob kinds (zombie, iron golem).
 */
public abstract class StandInLiving extends StandInEntity implements LivingEntity {

	private double health;
	private double maxHealth;
	private Player killer;
	private boolean canPickupItems;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private final Equipment equipment = new Equipment();

	StandInLiving(StandInServer server, EntityType type, Location location, UUID uuid, double maxHealth) {
		super(server, type, location, uuid);
		this.health = maxHealth;
		this.maxHealth = maxHealth;
	}

	/** Fires a damage event; unless cancelled, takes the damage, and dies at no health. */
	void hurt(EntityDamageEvent event) {
		if (isDead() || server.pluginManager.cancelled(event)) {
			return;
		}
		setLastDamageCause(event);
		if (event instanceof EntityDamageByEntityEvent) {
			Entity damager = ((EntityDamageByEntityEvent) event).getDamager();
			if (damager instanceof Projectile && ((Projectile) damager).getShooter() instanceof Entity) {
				damager = (Entity) ((Projectile) damager).getShooter();
			}
			if (damager instanceof Player) {
				killer = (Player) damager;
			}
		}
		// Each hit is taken in full here, with no armor reduction, no invulnerability ticks after
		// a hit and no creative-mode protection, all of which the real server applies.
		health = Math.max(0, health - event.getFinalDamage());
		if (health <= 0) {
			die();
		}
	}

	/** Death of a mob: EntityDeathEvent, then its drops lie in the world and it is gone. */
	void die() {
		dead = true;
		// Drops start empty and dropped experience at 0, so a mob drops nothing unless a listener
		// adds items; on a real server the event carries the mob's loot and experience.
		EntityDeathEvent event = new EntityDeathEvent(this, new ArrayList<>(), 0);
		server.pluginManager.callEvent(event);
		remove();
		drop(event.getDrops());
	}

	void drop(List<ItemStack> drops) {
		for (ItemStack item : drops) {
			if (item != null) {
				getWorld().dropItemNaturally(getLocation(), item);
			}
		}
	}

	void heal() {
		health = maxHealth;
		killer = null;
		effects.clear();
		setFireTicks(0);
		dead = false;
	}

	@Override
	public void damage(double amount) {
		hurt(new EntityDamageEvent(this, DamageCause.CUSTOM, amount));
	}

	@Override
	public void damage(double amount, Entity source) {
		hurt(new EntityDamageByEntityEvent(source, this, DamageCause.ENTITY_ATTACK, amount));
	}

	@Override
	public double getHealth() {
		return health;
	}

	@Override
	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + "(" + health + ")");
		}
		this.health = health;
		if (health == 0 && !isDead()) {
			die();
		}
	}

	@Override
	public double getMaxHealth() {
		return maxHealth;
	}

	@Override
	public void setMaxHealth(double health) {
		maxHealth = health;
		this.health = Math.min(this.health, health);
	}

	@Override
	public double getEyeHeight() {
		// Every living entity here reports the same fixed eye height; in Bukkit it differs by
		// entity kind.
		return 1.62;
	}

	@Override
	public Location getEyeLocation() {
		Location eye = getLocation();
		eye.setY(eye.getY() + getEyeHeight());
		return eye;
	}

	@Override
	public Player getKiller() {
		return killer;
	}

	@Override
	public EntityEquipment getEquipment() {
		return equipment;
	}

	@Override
	public void setCanPickupItems(boolean pickup) {
		canPickupItems = pickup;
	}

	@Override
	public boolean getCanPickupItems() {
		return canPickupItems;
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		// Effects kept here never run out, while on a server they expire when their duration ends.
		effects.put(effect.getType(), effect);
		return true;
	}

	@Override
	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	@Override
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	/** The items a mob wears and holds: slot 0 the hand, 1-4 boots, leggings, chestplate, helmet. */
	class Equipment implements EntityEquipment {
		private final ItemStack[] slots = new ItemStack[5];

		ItemStack get(int slot) {
			return slots[slot];
		}

		void set(int slot, ItemStack item) {
			slots[slot] = item == null ? null : item.clone();
		}

		@Override
		public ItemStack getItemInHand() {
			return get(0);
		}

		@Override
		public void setItemInHand(ItemStack stack) {
			set(0, stack);
		}

		@Override
		public ItemStack getHelmet() {
			return get(4);
		}

		@Override
		public void setHelmet(ItemStack helmet) {
			set(4, helmet);
		}

		@Override
		public ItemStack getChestplate() {
			return get(3);
		}

		@Override
		public void setChestplate(ItemStack chestplate) {
			set(3, chestplate);
		}

		@Override
		public ItemStack getLeggings() {
			return get(2);
		}

		@Override
		public void setLeggings(ItemStack leggings) {
			set(2, leggings);
		}

		@Override
		public ItemStack getBoots() {
			return get(1);
		}

		@Override
		public void setBoots(ItemStack boots) {
			set(1, boots);
		}

		@Override
		public ItemStack[] getArmorContents() {
			return new ItemStack[] { get(1), get(2), get(3), get(4) };
		}

		@Override
		public void setArmorContents(ItemStack[] items) {
			for (int i = 0; i < 4; i++) {
				set(i + 1, items != null && i < items.length ? items[i] : null);
			}
		}

		@Override
		public void clear() {
			for (int i = 0; i < 5; i++) {
				set(i, null);
			}
		}

		@Override
		public Entity getHolder() {
			return StandInLiving.this;
		}
	}

	static final class ZombieEntity extends StandInLiving implements Zombie {
		private boolean baby;
		private boolean villager;

		ZombieEntity(StandInServer server, Location loc) {
			super(server, EntityType.ZOMBIE, loc, null, 20);
		}

		@Override
		public boolean isBaby() {
			return baby;
		}

		@Override
		public void setBaby(boolean flag) {
			baby = flag;
		}

		@Override
		public boolean isVillager() {
			return villager;
		}

		@Override
		public void setVillager(boolean flag) {
			villager = flag;
		}
	}

	static final class GolemEntity extends StandInLiving implements IronGolem {
		private boolean playerCreated;

		GolemEntity(StandInServer server, Location loc) {
			super(server, EntityType.IRON_GOLEM, loc, null, 100);
		}

		@Override
		public boolean isPlayerCreated() {
			return playerCreated;
		}

		@Override
		public void setPlayerCreated(boolean playerCreated) {
			this.playerCreated = playerCreated;
		}
	}
}
