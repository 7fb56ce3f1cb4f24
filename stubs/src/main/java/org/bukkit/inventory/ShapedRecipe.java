package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/** Stand-in for the Bukkit API class org.bukkit.inventory.ShapedRecipe: a crafting shape with ingredients. */
public class ShapedRecipe implements Recipe {

	private final NamespacedKey key;
	private final ItemStack output;
	private String[] rows;
	private Map<Character, ItemStack> ingredients = new HashMap<>();

	@Deprecated
	public ShapedRecipe(ItemStack result) {
		this(NamespacedKey.randomKey(), result);
	}

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.output = new ItemStack(result);
	}

	/** Rows of up to three characters; each character is an ingredient key, a space is empty. */
	public ShapedRecipe shape(String... shape) {
		if (shape == null || shape.length < 1 || shape.length > 3) {
			throw new IllegalArgumentException("Crafting recipes should be 1, 2 or 3 rows");
		}
		Map<Character, ItemStack> newIngredients = new HashMap<>();
		for (String row : shape) {
			// Rows may differ in length in this stub; Bukkit also rejects a shape whose rows are
			// not all the same length.
			if (row.length() < 1 || row.length() > 3) {
				throw new IllegalArgumentException("Crafting rows should be 1, 2, or 3 characters");
			}
			for (char c : row.toCharArray()) {
				newIngredients.put(c, ingredients.get(c));
			}
		}
		this.rows = shape.clone();
		this.ingredients = newIngredients;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		if (!ingredients.containsKey(key)) {
			throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
		}
		ingredients.put(key, new ItemStack(ingredient, 1));
		return this;
	}

	public Map<Character, ItemStack> getIngredientMap() {
		Map<Character, ItemStack> result = new HashMap<>();
		for (Map.Entry<Character, ItemStack> ingredient : ingredients.entrySet()) {
			result.put(ingredient.getKey(), ingredient.getValue() == null ? null : ingredient.getValue().clone());
		}
		return result;
	}

	public String[] getShape() {
		return rows.clone();
	}

	@Override
	public ItemStack getResult() {
		return output.clone();
	}

	public NamespacedKey getKey() {
		return key;
	}
}
