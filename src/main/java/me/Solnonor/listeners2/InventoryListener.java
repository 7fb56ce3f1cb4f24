package me.Solnonor.listeners2;

import me.Solnonor.Annihilation;
import me.Solnonor.game.Kit;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An Inventory Listener used to listen to all Player Inventory-related events 
 * 
 */
public final class InventoryListener implements Listener
{
	private Annihilation game;
	public InventoryListener(Annihilation game) // Constructor for Instance calling
	{
		this.game = game;
	}
	
	// An EventHandler to handle all clicks in the kit and team menus
	@EventHandler
	private void onMenuClick(InventoryClickEvent event)
	{
		Player player = (Player) event.getWhoClicked(); // The Player who clicked the inventory
		if (event.getCurrentItem() == null || event.getCurrentItem().getType() == null || event.getCurrentItem().getType() == Material.AIR)
		{
			return;
		}
		// In the lobby, any click in an inventory of size exactly 5 is cancelled, and nothing else
		// runs, including the menu handling.
		if (player.getWorld().getName().equals("lobby") && event.getInventory().getSize() == 5)
		{
			event.setCancelled(true);
			return;
		}
		// The kit menu is recognised only by an exact title match. The menu is closed before the
		// kit is looked up.
		if (event.getView().getTitle().equals(game.getKitMenuTitle())) // Checks to see if the inventory the player clicks in is the Kits inventory, if it is, cancels the event, closes the inventory and executes the below
		{
			event.setCancelled(true); // Cancels the InventoryClickEvent
			player.closeInventory(); // Closes the Player's inventory
			PlayerData pData = PlayerData.get(player);
			String name = event.getCurrentItem().getItemMeta().getDisplayName(); // The name of the item in the clicked inventory slot
			if (name == null)
			{
				return;
			}
			for (Kit kit : Kit.values()) // Finds the kit that was clicked
			{
				// The clicked name, upper-cased, must equal the kit's toString exactly. Only the
				// first match is handled, because the method returns.
				if (kit.toString().equals(name.toUpperCase()))
				{
					if (!Kit.valueOf(ChatColor.stripColor(name).toUpperCase()).isOwnedBy(player))
					{
						player.sendMessage(game.getMessages().getMessage("PLAYER_OWN_KIT"));
						return;
					}
					player.sendMessage(game.getMessages().getMessage("PLAYER_KIT_USE_1"));
					pData.setKit(Kit.fromName(ChatColor.stripColor(name))); // Stores the kit in the player's PlayerData object 
					player.sendMessage(game.getMessages().getMessage("PLAYER_KIT_USE_2") + ChatColor.stripColor(name)); // Informs the player of the change
					// Outside the lobby, choosing a kit kills the player. In the lobby the kit is
					// only stored.
					if (!player.getWorld().getName().equals("lobby"))
					{
						player.setHealth(0);
					}
					return;
				}
			}
		}
		
		if (event.getView().getTitle().equals(game.getTeamMenuTitle())) // Checks to see if the inventory the player clicks in is the Teams inventory, if it is, cancels the event, closes the inventory and executes the below
		{
			event.setCancelled(true); // Cancels the InventoryClickEvent
			player.closeInventory(); // Closes the Player's inventory
			
			String name = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()); // The team name in the clicked inventory slot, with removed colour code
			if (name == null)
			{
				return;
			}
			
			Team[] teams = Team.getAll();
			// Only the first four teams can be chosen. The stripped name must equal the team's
			// toString exactly.
			for (int i = 0; i < 4; i++) // Finds the team that was clicked
			{
				Team team = teams[i];
				if (team.toString().equals(name))
				{
					game.joinTeam(player, name);
				}
			}
		}
	}
	
	// An EventHandler to handle all interactions when a Crafting Inventory is opened
	@EventHandler
	private static void onCraftingClick(InventoryClickEvent event)
	{
		// If any slot from index 1 up holds a blaze rod named Apprentice Wand or Master Wand,
		// clicks on slot 0 are cancelled. Slot 0 is the crafting result, so nothing can be crafted
		// from a wand.
		if (event.getInventory() instanceof CraftingInventory)
		{
			boolean wandInGrid = false;
			for (int i=1; i < event.getInventory().getSize(); i++)
			{
				ItemStack item = event.getInventory().getItem(i);
				if (item != null && item.getType() == Material.BLAZE_ROD)
				{
					ItemMeta meta = item.getItemMeta();
					if (meta.hasDisplayName() && (meta.getDisplayName().contains("Apprentice Wand") || meta.getDisplayName().contains("Master Wand")))
					{
						wandInGrid = true;
					}
				}
			}
			if (wandInGrid && event.getRawSlot() == 0)
			{
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	private void onEditorClick(InventoryClickEvent event)
	{
		Player player = (Player) event.getWhoClicked();
		// While a player is editing a map, every inventory click they make is cancelled.
		if (game.getMapManager().isEditing(player))
		{
			event.setCancelled(true);
		}
	}
}
