package me.Solnonor.game;

import java.util.ArrayList;
import java.util.List;

import me.Solnonor.Annihilation;
import me.Solnonor.EffectUtil;
import me.Solnonor.listeners.ArmorLoreListener;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The kits a player can choose. The kit menu names each item getName() ("Archer") with no colour, so
 * its upper case is the constant's name. CIVILIAN is everyone's; any other kit needs the permission
 * annihilation.kit.<name in lower case>.
 */
public enum Kit {
	CIVILIAN,
	ARCHER,
	SCOUT,
	BERSERKER,
	WIZARD;

	public static Kit fromName(String name) {
		return valueOf(name.toUpperCase());
	}

	public String getName() {
		return name().charAt(0) + name().substring(1).toLowerCase();
	}

	public boolean isOwnedBy(Player player) {
		return this == CIVILIAN || player.hasPermission("annihilation.kit." + name().toLowerCase());
	}

	/**
	 * Replaces the player's inventory with the kit: tagged leather armour that cannot be dropped, the
	 * kit's tools and a compass on the team's nexus.
	 */
	public void applyTo(Player player, Team team) {
		PlayerInventory inv = player.getInventory();
		inv.clear();
		inv.setHelmet(armor(Material.LEATHER_HELMET));
		inv.setChestplate(armor(Material.LEATHER_CHESTPLATE));
		inv.setLeggings(armor(Material.LEATHER_LEGGINGS));
		inv.setBoots(armor(Material.LEATHER_BOOTS));
		for (ItemStack item : items()) {
			inv.addItem(item);
		}
		inv.addItem(EffectUtil.namedItem(Material.COMPASS, team.getPrefix() + Annihilation.getInstance().getMessages().getMessage("COMPASS").replace("%team%", team.toString()).replace("§", " ")));
		if (team.getNexus().getLocation() != null) {
			player.setCompassTarget(team.getNexus().getLocation());
		}
		player.updateInventory();
	}

	private List<ItemStack> items() {
		List<ItemStack> items = new ArrayList<>();
		switch (this) {
			case ARCHER:
				items.add(item("WOOD_SWORD", "WOODEN_SWORD"));
				items.add(new ItemStack(Material.BOW));
				items.add(new ItemStack(Material.ARROW, 32));
				break;
			case SCOUT:
				items.add(item("GOLD_SWORD", "GOLDEN_SWORD"));
				items.add(EffectUtil.namedItem(Material.FISHING_ROD, "Grapple"));
				break;
			case BERSERKER:
				items.add(new ItemStack(Material.STONE_SWORD));
				break;
			case WIZARD:
				items.add(item("WOOD_SWORD", "WOODEN_SWORD"));
				items.add(EffectUtil.namedItem(Material.BLAZE_ROD, "§e§lApprentice Wand"));
				items.add(EffectUtil.namedItem(Material.BLAZE_ROD, "§e§lMaster Wand"));
				break;
			default:
				items.add(item("WOOD_SWORD", "WOODEN_SWORD"));
				items.add(item("WOOD_PICKAXE", "WOODEN_PICKAXE"));
				items.add(item("WOOD_AXE", "WOODEN_AXE"));
				break;
		}
		return items;
	}

	private static ItemStack item(String legacy, String modern) {
		return new ItemStack(Material.valueOf(EffectUtil.versionedName(legacy, modern)));
	}

	private static ItemStack armor(Material type) {
		ItemStack item = new ItemStack(type);
		ArmorLoreListener.addArmorLore(item);
		return item;
	}
}
