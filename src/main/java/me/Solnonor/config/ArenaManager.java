package me.Solnonor.config;

import java.util.HashMap;

import me.Solnonor.game.Arena;

import org.bukkit.Location;
import org.bukkit.entity.IronGolem;

/** Spawns each boss arena's iron golem, named as its boss, and finds the arena of a golem by that name. */
public final class ArenaManager
{
	/** Golems farther than this many blocks from their arena's spawn are brought back. */
	private static final double ARENA_RADIUS = 20;

	/** The golem's custom name (the boss name with colour codes) to its arena. */
	public final HashMap<String, Arena> arenasByName = new HashMap<>();

	/** Registers the arena under its boss name and spawns its golem with the arena's hearts. */
	public final void addArena(Arena arena)
	{
		String name = arena.getBossName().replace('&', '§');
		Location spawn = arena.getSpawnLocation();
		IronGolem golem = spawn.getWorld().spawn(spawn, IronGolem.class);
		golem.setCustomName(name);
		golem.setCustomNameVisible(true);
		golem.setMaxHealth(arena.getHearts() * 2);
		golem.setHealth(arena.getHearts() * 2);
		arena.setGolem(golem);
		arenasByName.put(name, arena);
	}

	/** A fresh arena with the same boss and places; addArena spawns its golem. */
	public final Arena reloadArena(Arena arena)
	{
		return new Arena(arena.getBossName(), arena.getSpawnLocation(), arena.getChestLocation(), arena.getHearts());
	}

	/** After a hit, a living golem knocked out of its arena is brought back to the arena's spawn. */
	public final void handleGolemDamage(Arena arena, IronGolem golem)
	{
		if (!golem.isDead() && golem.getLocation().distance(arena.getSpawnLocation()) > ARENA_RADIUS)
			golem.teleport(arena.getSpawnLocation());
	}
}
