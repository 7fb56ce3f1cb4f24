package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.StandinFireworkMeta;
import org.bukkit.inventory.meta.StandinItemMeta;

/** Stand-in for the Bukkit API class org.bukkit.inventory.ItemStack: a type, amount, durability and meta. */
public class ItemStack implements Cloneable {

	private Material type = Material.AIR;
	private int amount;
	private short durability;
	private StandinItemMeta meta;

	protected ItemStack() {
	}

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	@Deprecated
	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack(ItemStack stack) {
		this.type = stack.getType();
		this.amount = stack.getAmount();
		this.durability = stack.getDurability();
		if (stack.hasItemMeta()) {
			setItemMeta(stack.getItemMeta());
		}
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Deprecated
	public short getDurability() {
		return durability;
	}

	@Deprecated
	public void setDurability(short durability) {
		this.durability = durability;
	}

	public int getMaxStackSize() {
		// Guessed from the type name in this stub, so only swords, axes, pickaxes, armor, bows and
		// potions give 1 and all else 64; Bukkit reads each type's own limit, such as 16 for ender
		// pearls.
		return type.name().endsWith("_SWORD") || type.name().endsWith("_AXE") || type.name().endsWith("_PICKAXE")
				|| type.name().endsWith("_HELMET") || type.name().endsWith("_CHESTPLATE") || type.name().endsWith("_LEGGINGS")
				|| type.name().endsWith("_BOOTS") || type == Material.BOW || type == Material.POTION ? 1 : 64;
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.isEmpty();
	}

	/** A copy of this item's meta (a fresh one of the item's kind when it has none); null for air. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		if (meta != null) {
			return meta.clone();
		}
		return type == Material.FIREWORK || type == Material.FIREWORK_ROCKET ? new StandinFireworkMeta() : new StandinItemMeta();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		// Always true here for any meta; Bukkit returns false when the meta does not suit the
		// item's type.
		this.meta = itemMeta == null ? null : (StandinItemMeta) itemMeta.clone();
		return true;
	}

	/** Equal apart from the amount. */
	public boolean isSimilar(ItemStack stack) {
		if (stack == null) {
			return false;
		}
		if (stack == this) {
			return true;
		}
		return type == stack.getType() && durability == stack.getDurability() && hasItemMeta() == stack.hasItemMeta()
				&& (!hasItemMeta() || meta.equals(stack.meta));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ItemStack)) {
			return false;
		}
		ItemStack stack = (ItemStack) obj;
		return amount == stack.getAmount() && isSimilar(stack);
	}

	@Override
	public int hashCode() {
		int hash = 1;
		hash = hash * 31 + type.hashCode();
		hash = hash * 31 + amount;
		hash = hash * 31 + (durability & 0xffff);
		hash = hash * 31 + (hasItemMeta() ? meta.hashCode() : 0);
		return hash;
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack itemStack = (ItemStack) super.clone();
			if (meta != null) {
				itemStack.meta = meta.clone();
			}
			return itemStack;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public String toString() {
		StringBuilder toString = new StringBuilder("ItemStack{").append(type.name()).append(" x ").append(amount);
		if (hasItemMeta()) {
			toString.append(", ").append(meta);
		}
		return toString.append('}').toString();
	}
}
