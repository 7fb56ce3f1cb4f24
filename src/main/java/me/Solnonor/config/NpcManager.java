package me.Solnonor.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.Solnonor.Annihilation;
import me.Solnonor.compat.ServerVersion;
import me.Solnonor.game.Team;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps the state of each player who quit mid-game, whose zombie holds their items, keyed by player
 * name, and writes users/<name>.yml "Killed": false when the zombie is made, true when it is gone.
 */
public final class NpcManager
{
	private record Npc(ItemStack[] armor, ItemStack[] inv, double health, float saturation, int level, int gameMode, int food, float exhaustion, float exp) {}

	private final Annihilation plugin;
	private final boolean enabled;
	private final HashMap<String, Npc> npcs = new HashMap<>();

	public NpcManager(Annihilation plugin, boolean enabled)
	{
		this.plugin = plugin;
		this.enabled = enabled;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final void storeNpc(String name, ItemStack[] armor, ItemStack[] inv, Double health, Float saturation, int level, int gameMode, int food, float exhaustion, float exp, Team team)
	{
		npcs.put(name, new Npc(armor, inv, health, saturation, level, gameMode, food, exhaustion, exp));
		setKilled(name, false);
	}

	/** The items the zombie drops; empty when nothing is kept under the key. */
	public final List<ItemStack> getItems(String key)
	{
		List<ItemStack> items = new ArrayList<>();
		Npc npc = npcs.get(key);
		if (npc == null)
			return items;
		// From 1.9 the inventory contents include the armour slots.
		List<ItemStack> all = new ArrayList<>(Arrays.asList(npc.inv()));
		if (ServerVersion.isBeforeV1_9)
			all.addAll(Arrays.asList(npc.armor()));
		for (ItemStack item : all)
		{
			if (item != null && item.getType() != Material.AIR)
				items.add(item);
		}
		return items;
	}

	/** Forgets the player's kept state: their zombie was killed or lost, and so are the items. */
	public final void remove(String key)
	{
		npcs.remove(key);
		setKilled(key, true);
	}

	/** Gives a returning player the state their zombie kept, if any. */
	public final void resumeNpc(Player p)
	{
		Npc npc = npcs.remove(p.getName());
		if (npc == null)
			return;
		p.getInventory().setContents(npc.inv());
		p.getInventory().setArmorContents(npc.armor());
		p.setHealth(npc.health());
		p.setSaturation(npc.saturation());
		p.setLevel(npc.level());
		p.setGameMode(GameMode.getByValue(npc.gameMode()));
		p.setFoodLevel(npc.food());
		p.setExhaustion(npc.exhaustion());
		p.setExp(npc.exp());
		p.updateInventory();
	}

	private void setKilled(String name, boolean killed)
	{
		File file = new File(plugin.getDataFolder(), "users/" + name + ".yml");
		YamlConfiguration users = YamlConfiguration.loadConfiguration(file);
		users.set("Killed", killed);
		file.getParentFile().mkdirs();
		try {
			users.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
