package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in server (not a real Minecraft server): a player's inventory: 36 slots (0-8 the hotbar),
 * then the armor at 36-39 (boots, leggings, chestplate, helmet), and the held slot.
 */
public final class StandInPlayerInventory extends StandInInventory implements PlayerInventory {

	private final StandInPlayer player;
	private final ItemStack[] armor = new ItemStack[4];
	private int held;

	StandInPlayerInventory(StandInPlayer player) {
		super(player, InventoryType.PLAYER, 36, "Player");
		this.player = player;
	}

	@Override
	public ItemStack getItem(int index) {
		return index >= 36 ? armor[index - 36] : super.getItem(index);
	}

	@Override
	public void setItem(int index, ItemStack item) {
		if (index >= 36) {
			armor[index - 36] = item == null ? null : item.clone();
		} else {
			super.setItem(index, item);
		}
	}

	@Override
	public void clear() {
		super.clear();
		java.util.Arrays.fill(armor, null);
	}

	@Override
	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	@Override
	public void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < 4; i++) {
			setItem(36 + i, items != null && i < items.length ? items[i] : null);
		}
	}

	@Override
	public ItemStack getHelmet() {
		return armor[3];
	}

	@Override
	public ItemStack getChestplate() {
		return armor[2];
	}

	@Override
	public ItemStack getLeggings() {
		return armor[1];
	}

	@Override
	public ItemStack getBoots() {
		return armor[0];
	}

	@Override
	public void setHelmet(ItemStack helmet) {
		setItem(39, helmet);
	}

	@Override
	public void setChestplate(ItemStack chestplate) {
		setItem(38, chestplate);
	}

	@Override
	public void setLeggings(ItemStack leggings) {
		setItem(37, leggings);
	}

	@Override
	public void setBoots(ItemStack boots) {
		setItem(36, boots);
	}

	@Override
	public ItemStack getItemInHand() {
		return getItem(held);
	}

	@Override
	public void setItemInHand(ItemStack stack) {
		setItem(held, stack);
	}

	@Override
	public int getHeldItemSlot() {
		return held;
	}

	@Override
	public void setHeldItemSlot(int slot) {
		// Any slot number is stored as given, unlike CraftBukkit, which throws
		// IllegalArgumentException for a slot outside 0-8.
		held = slot;
	}

	@Override
	public HumanEntity getHolder() {
		return player;
	}

	@Override
	public String describe() {
		StringBuilder b = new StringBuilder(super.describe()).append(" held=").append(held);
		for (int i = 0; i < 4; i++) {
			if (armor[i] != null) {
				b.append(' ').append(36 + i).append('=').append(armor[i]);
			}
		}
		return b.toString();
	}
}
