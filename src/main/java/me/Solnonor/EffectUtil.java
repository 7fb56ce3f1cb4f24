package me.Solnonor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import me.Solnonor.compat.ServerVersion;
import me.Solnonor.config.MapManager;
import me.Solnonor.game.Kit;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

/**
 * Static helpers for players, items, menus and effects that differ by server version.
 */
public final class EffectUtil {
	/** How close to a nexus (in blocks) water and lava may not be emptied. */
	private static final double NEXUS_RADIUS = 10;
	private static final String[] PHASE_COLORS = { "§7", "§a", "§e", "§6", "§c", "§4" };

	private EffectUtil() {}

	// The legacy material name before 1.13, the modern one from 1.13
	public static String versionedName(String legacy, String modern) {
		return ServerVersion.isBeforeV1_13 ? legacy : modern;
	}

	public static Material getSignMaterial() {
		return Material.valueOf(ServerVersion.isBeforeV1_13 ? "SIGN_POST" : ServerVersion.isBeforeV1_14 ? "SIGN" : "OAK_SIGN");
	}

	public static String getPhaseColor(int phase) {
		return PHASE_COLORS[Math.min(Math.max(phase, 0), 5)];
	}

	public static ItemStack namedItem(Material type, String name) {
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

	// The class feather and the team end stone
	public static void giveLobbyItems(Player p) {
		Annihilation plugin = Annihilation.getInstance();
		p.getInventory().setItem(0, namedItem(Material.FEATHER, plugin.getMessages().getMessage("CLASS_ITEM")));
		p.getInventory().setItem(1, namedItem(Material.valueOf(versionedName("ENDER_STONE", "END_STONE")), plugin.getMessages().getMessage("TEAM_ITEM")));
		p.updateInventory();
	}

	// Empty inventory and armour, no effects, full health and food, survival, then the lobby items
	public static void resetPlayer(Player p) {
		p.getInventory().clear();
		p.getInventory().setArmorContents(new ItemStack[4]);
		removeEffects(p);
		p.setMaxHealth(20);
		p.setHealth(20);
		p.setFoodLevel(20);
		p.setSaturation(20);
		p.setLevel(0);
		p.setExp(0);
		p.setGameMode(GameMode.SURVIVAL);
		giveLobbyItems(p);
	}

	public static void removeEffects(Player p) {
		for (PotionEffect effect : p.getActivePotionEffects()) {
			p.removePotionEffect(effect.getType());
		}
	}

	// Kit menu: one item per kit, named with the kit's plain name
	public static void openKitMenu(Player p, String title) {
		Inventory menu = Bukkit.createInventory(null, 9 * ((Kit.values().length + 8) / 9), title);
		for (Kit kit : Kit.values()) {
			menu.addItem(namedItem(Material.FEATHER, kit.getName()));
		}
		p.openInventory(menu);
	}

	// Team menu: one wool of the team's colour per playable team, named with the coloured team name
	public static void openTeamMenu(Player p) {
		Inventory menu = Bukkit.createInventory(null, 9, Annihilation.getInstance().getTeamMenuTitle());
		short[] woolData = { 14, 4, 13, 11 };
		for (int i = 0; i < 4; i++) {
			Team team = Team.getAll()[i];
			ItemStack wool = ServerVersion.isAfterV1_12 ? new ItemStack(Material.valueOf(team.name() + "_WOOL")) : new ItemStack(Material.valueOf("WOOL"), 1, woolData[i]);
			ItemMeta meta = wool.getItemMeta();
			meta.setDisplayName(team.getColor() + team.toString());
			wool.setItemMeta(meta);
			menu.setItem(2 + i, wool);
		}
		p.openInventory(menu);
	}

	// To the team spawn, or the lobby without a team; map editors stay where they are
	public static void sendToSpawn(Player p, MapManager mapManager) {
		if (mapManager.isEditing(p)) {
			return;
		}
		Team team = PlayerData.get(p).getTeam();
		p.teleport(team == Team.NONE ? Annihilation.getInstance().getLobbyManager().getLobbySpawn() : team.getSpawn());
	}

	public static boolean isNearNexus(Location loc, Annihilation plugin) {
		for (int i = 0; i < 4; i++) {
			Location nexus = Team.getAll()[i].getNexus().getLocation();
			if (nexus != null && nexus.getWorld() == loc.getWorld() && nexus.distance(loc) <= NEXUS_RADIUS) {
				return true;
			}
		}
		return false;
	}

	// A berserker's kill adds a heart, up to 15
	public static void applyBerserker(Player killer) {
		killer.setMaxHealth(Math.min(30, killer.getMaxHealth() + 2));
	}

	// Moves the player to another BungeeCord server
	public static void sendToServer(Player p, String server) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			out.writeUTF("Connect");
			out.writeUTF(server);
		} catch (IOException e) {
			e.printStackTrace();
		}
		p.sendPluginMessage(Annihilation.getInstance(), "BungeeCord", bytes.toByteArray());
	}

	// A firework at loc, bursting in color and fading to fade
	public static void spawnEffect(Location loc, Color color, Color fade) {
		Firework firework = loc.getWorld().spawn(loc, Firework.class);
		FireworkMeta meta = firework.getFireworkMeta();
		meta.addEffect(FireworkEffect.builder().withColor(color).withFade(fade).build());
		firework.setFireworkMeta(meta);
	}
}
