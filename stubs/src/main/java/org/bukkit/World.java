/*
 * Declares only some of the methods of the real Bukkit World interface, so code calling any other
 * World method will not compile against it.
 */
package org.bukkit;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API interface org.bukkit.World. */
public interface World {

	String getName();

	UUID getUID();

	Block getBlockAt(int x, int y, int z);

	Block getBlockAt(Location location);

	List<Entity> getEntities();

	List<LivingEntity> getLivingEntities();

	List<Player> getPlayers();

	Location getSpawnLocation();

	boolean setSpawnLocation(Location location);

	boolean setSpawnLocation(int x, int y, int z);

	<T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;

	Entity spawnEntity(Location loc, EntityType type);

	Item dropItem(Location location, ItemStack item);

	Item dropItemNaturally(Location location, ItemStack item);

	void playEffect(Location location, Effect effect, int data);

	void playEffect(Location location, Effect effect, int data, int radius);

	long getTime();

	void setTime(long time);

	boolean hasStorm();

	void setStorm(boolean hasStorm);

	File getWorldFolder();

	Environment getEnvironment();

	/** Stand-in for the Bukkit API enum org.bukkit.World.Environment. */
	enum Environment {
		NORMAL(0),
		NETHER(-1),
		THE_END(1);

		private final int id;

		Environment(int id) {
			this.id = id;
		}

		@Deprecated
		public int getId() {
			return id;
		}
	}
}
