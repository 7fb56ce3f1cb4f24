/*
 * An inventory held as a plain array of ItemStacks, with addItem and removeItem as slot loops and
 * View pairing it with a player's own inventory for that player's open window.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in server (not a real Minecraft server): an inventory: slots, title, type, holder and the
 * players viewing it.
 */
public class StandInInventory implements Inventory {

	private final InventoryHolder holder;
	private final InventoryType type;
	private final String title;
	protected ItemStack[] items;
	final List<HumanEntity> viewers = new ArrayList<>();

	public StandInInventory(InventoryHolder holder, InventoryType type, int size, String title) {
		this.holder = holder;
		this.type = type;
		this.title = title == null ? type.getDefaultTitle() : title;
		this.items = new ItemStack[size];
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			// A null element fails here with a NullPointerException, while CraftBukkit's addItem
			// rejects null elements with an IllegalArgumentException.
			ItemStack item = add[i].clone();
			for (int slot = 0; slot < getSize() && item.getAmount() > 0; slot++) {
				ItemStack there = getItem(slot);
				if (there != null && there.isSimilar(item) && there.getAmount() < there.getMaxStackSize()) {
					// The limit here is only the item's own max stack size; CraftBukkit also caps
					// each stack at the inventory's max stack size.
					int moved = Math.min(item.getAmount(), there.getMaxStackSize() - there.getAmount());
					there.setAmount(there.getAmount() + moved);
					item.setAmount(item.getAmount() - moved);
				}
			}
			for (int slot = 0; slot < getSize() && item.getAmount() > 0; slot++) {
				if (getItem(slot) == null) {
					ItemStack put = item.clone();
					put.setAmount(Math.min(item.getAmount(), item.getMaxStackSize()));
					setItem(slot, put);
					item.setAmount(item.getAmount() - put.getAmount());
				}
			}
			if (item.getAmount() > 0) {
				left.put(i, item);
			}
		}
		return left;
	}

	@Override
	public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < remove.length; i++) {
			int amount = remove[i].getAmount();
			for (int slot = 0; slot < getSize() && amount > 0; slot++) {
				ItemStack there = getItem(slot);
				if (there != null && there.isSimilar(remove[i])) {
					int taken = Math.min(amount, there.getAmount());
					amount -= taken;
					if (taken == there.getAmount()) {
						setItem(slot, null);
					} else {
						there.setAmount(there.getAmount() - taken);
					}
				}
			}
			if (amount > 0) {
				ItemStack rest = remove[i].clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	@Override
	public ItemStack[] getContents() {
		ItemStack[] contents = new ItemStack[getSize()];
		for (int i = 0; i < contents.length; i++) {
			contents[i] = getItem(i);
		}
		return contents;
	}

	@Override
	public void setContents(ItemStack[] contents) {
		for (int i = 0; i < getSize(); i++) {
			setItem(i, i < contents.length ? contents[i] : null);
		}
	}

	@Override
	public boolean contains(Material material) {
		return first(material) >= 0;
	}

	@Override
	public int first(Material material) {
		for (int i = 0; i < getSize(); i++) {
			if (getItem(i) != null && getItem(i).getType() == material) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int firstEmpty() {
		for (int i = 0; i < getSize(); i++) {
			if (getItem(i) == null) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void remove(Material material) {
		for (int i = 0; i < getSize(); i++) {
			if (getItem(i) != null && getItem(i).getType() == material) {
				setItem(i, null);
			}
		}
	}

	@Override
	public void clear(int index) {
		setItem(index, null);
	}

	@Override
	public void clear() {
		for (int i = 0; i < getSize(); i++) {
			setItem(i, null);
		}
	}

	@Override
	public List<HumanEntity> getViewers() {
		return new ArrayList<>(viewers);
	}

	@Override
	public InventoryType getType() {
		return type;
	}

	@Override
	public InventoryHolder getHolder() {
		return holder;
	}

	@Override
	public Iterator<ItemStack> iterator() {
		return Arrays.asList(getContents()).iterator();
	}

	/** One line: title, type, size and the slots that hold something. */
	public String describe() {
		StringBuilder b = new StringBuilder(title + " (" + type + ", " + getSize() + ")");
		for (int i = 0; i < getSize(); i++) {
			if (getItem(i) != null) {
				b.append(' ').append(i).append('=').append(getItem(i));
			}
		}
		return b.toString();
	}

	/** What a player sees: this inventory on top of the player's own. */
	static final class View extends InventoryView {
		private final StandInInventory top;
		private final StandInPlayer player;

		View(StandInPlayer player, StandInInventory top) {
			this.player = player;
			this.top = top;
		}

		@Override
		public StandInInventory getTopInventory() {
			return top;
		}

		@Override
		public Inventory getBottomInventory() {
			return player.getInventory();
		}

		@Override
		public HumanEntity getPlayer() {
			return player;
		}

		@Override
		public InventoryType getType() {
			return top.getType();
		}

		@Override
		public String getTitle() {
			return top.getTitle();
		}
	}
}
