package standin;

import java.util.Map;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Stand-in server (not a real Minecraft server): a crafting inventory, slot 0 the result and then
 * the matrix (2x2 for a player's own, CRAFTING; 3x3 for a workbench, WORKBENCH). The recipe is the
 * registered shaped recipe the matrix matches.
 */
public final class StandInCraftingInventory extends StandInInventory implements CraftingInventory {

	private Recipe recipe;

	StandInCraftingInventory(InventoryType type) {
		super(null, type, type.getDefaultSize(), type.getDefaultTitle());
	}

	int width() {
		return getSize() == 10 ? 3 : 2;
	}

	@Override
	public ItemStack getResult() {
		return getItem(0);
	}

	@Override
	public ItemStack[] getMatrix() {
		return java.util.Arrays.copyOfRange(getContents(), 1, getSize());
	}

	@Override
	public void setResult(ItemStack newResult) {
		setItem(0, newResult);
	}

	@Override
	public void setMatrix(ItemStack[] contents) {
		for (int i = 1; i < getSize(); i++) {
			setItem(i, i - 1 < contents.length ? contents[i - 1] : null);
		}
	}

	@Override
	public Recipe getRecipe() {
		return recipe;
	}

	/** Finds the recipe the matrix matches among the server's and puts its result in slot 0. */
	void match(Iterable<Recipe> recipes) {
		recipe = null;
		for (Recipe r : recipes) {
			if (r instanceof ShapedRecipe && matches((ShapedRecipe) r)) {
				recipe = r;
				break;
			}
		}
		setResult(recipe == null ? null : recipe.getResult());
	}

	private boolean matches(ShapedRecipe r) {
		String[] shape = r.getShape();
		Map<Character, ItemStack> ingredients = r.getIngredientMap();
		int w = width();
		for (int dy = 0; dy + shape.length <= w; dy++) {
			for (int dx = 0; dx + shape[0].length() <= w; dx++) {
				boolean all = true;
				for (int y = 0; y < w && all; y++) {
					for (int x = 0; x < w && all; x++) {
						int row = y - dy;
						int col = x - dx;
						ItemStack want = row >= 0 && row < shape.length && col >= 0 && col < shape[row].length() ? ingredients.get(shape[row].charAt(col)) : null;
						ItemStack have = getItem(1 + y * w + x);
						all = want == null ? have == null : have != null && have.getType() == want.getType();
					}
				}
				if (all) {
					return true;
				}
			}
		}
		return false;
	}

	/** Puts one of each ingredient of the recipe in the matrix, in its shape. */
	void lay(ShapedRecipe r) {
		String[] shape = r.getShape();
		Map<Character, ItemStack> ingredients = r.getIngredientMap();
		for (int y = 0; y < shape.length; y++) {
			for (int x = 0; x < shape[y].length(); x++) {
				setItem(1 + y * width() + x, ingredients.get(shape[y].charAt(x)));
			}
		}
	}
}
