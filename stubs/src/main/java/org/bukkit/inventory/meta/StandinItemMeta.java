package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for CraftBukkit's CraftMetaItem, the ItemMeta that ItemStack.getItemMeta() returns:
 * a display name and a lore list, compared by value.
 */
public class StandinItemMeta implements ItemMeta {

	private String displayName;
	private List<String> lore;

	@Override
	public boolean hasDisplayName() {
		return displayName != null && !displayName.isEmpty();
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		this.displayName = name;
	}

	@Override
	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	/** True when it holds nothing, as a fresh meta. */
	public boolean isEmpty() {
		return !hasDisplayName() && !hasLore();
	}

	@Override
	public StandinItemMeta clone() {
		try {
			StandinItemMeta clone = (StandinItemMeta) super.clone();
			clone.setLore(lore);
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof StandinItemMeta)) {
			return false;
		}
		StandinItemMeta other = (StandinItemMeta) o;
		return hasDisplayName() == other.hasDisplayName() && (!hasDisplayName() || displayName.equals(other.displayName))
				&& hasLore() == other.hasLore() && (!hasLore() || lore.equals(other.lore));
	}

	@Override
	public int hashCode() {
		return Objects.hash(hasDisplayName() ? displayName : null, hasLore() ? lore : null);
	}

	@Override
	public String toString() {
		return "ItemMeta{display-name=" + displayName + ", lore=" + lore + "}";
	}
}
