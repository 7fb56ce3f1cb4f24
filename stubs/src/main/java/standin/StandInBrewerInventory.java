package standin;

import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in server (not a real Minecraft server): the inventory of a brewing stand (slots 0-2 the
 * bottles, 3 the ingredient, 4 the fuel), over a server-side brewing stand; every inventory over
 * the same stand shares its slots. Each version's CraftInventoryBrewer extends it.
 */
public class StandInBrewerInventory extends StandInInventory implements BrewerInventory {

	private static final Map<Object, ItemStack[]> SLOTS = new WeakHashMap<>();

	public StandInBrewerInventory(Object container) {
		super(null, InventoryType.BREWING, 5, "Brewing Stand");
		synchronized (SLOTS) {
			items = SLOTS.computeIfAbsent(container, c -> new ItemStack[5]);
		}
	}

	@Override
	public ItemStack getIngredient() {
		return getItem(3);
	}

	@Override
	public void setIngredient(ItemStack ingredient) {
		setItem(3, ingredient);
	}

	@Override
	public ItemStack getFuel() {
		return getItem(4);
	}

	@Override
	public void setFuel(ItemStack fuel) {
		setItem(4, fuel);
	}
}
