package me.Solnonor.listeners2;

import java.util.Arrays;

import me.Solnonor.Annihilation;
import me.Solnonor.EffectUtil;
import me.Solnonor.compat.ServerVersion;
import me.Solnonor.config.MapManager;
import me.Solnonor.game.GameMap;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An Interact Listener used to listen to all Player Interact events 
 * 
 */
public final class InteractListener implements Listener
{
	private Annihilation game; // The instance of the main Annihilation class for Instance calling
	private MapManager builder;
	public InteractListener(Annihilation game, MapManager builder) // Constructor for Instance calling
	{
		this.game = game; // Sets the game value to the current instance of the Annihilation class passed
		this.builder = builder;
	}
	
	/**
	 * Right-clicks handle three lobby items: the class feather, the team end stone and the
	 * compass. Any click on a block is also checked for a lobby sign.
	 */
	@EventHandler
	private void onPlayerInteract(PlayerInteractEvent event) // Method used to call upon any event the Player does which involves interaction with a block (Click, Push Plate, etc)
	{
		Player player = event.getPlayer(); // Sets the player variable to the Player who passed the PlayerInteractEvent
		PlayerData pData = PlayerData.get(player);
		Action action = event.getAction(); // Gets the action (Click type) from the PlayerInteractEvent and stores it in a new constant
		
		// Handles the class, team and compass items
		if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) // Only right-clicks are handled here
		{
			ItemStack item = event.getItem(); // Gets the item the player is holding from the PlayerInteractEvent and stores it in a new constant
			if (item != null) // Makes sure the item isn't null, if it is, the below won't be executed
			{
				// The item's display name must contain the CLASS_ITEM message text. A feather with
				// any other name falls through to the later checks.
				if (item.getType() == Material.FEATHER && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().contains(game.getMessages().getMessage("CLASS_ITEM")))
				{
					EffectUtil.openKitMenu(event.getPlayer(), game.getKitMenuTitle());
					return;
				}
				else if (item.getType() == Material.valueOf(EffectUtil.versionedName("ENDER_STONE", "END_STONE")) && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().contains(game.getMessages().getMessage("TEAM_ITEM")))
				{
					EffectUtil.openTeamMenu(player);
					return;
				}
				else if (item.getType() == Material.COMPASS) // Gets the type of the item in the players hand and sees if it equals COMPASS (Compass)
				{ // Cycles the compass to the team after the one named on it
					
					// changeNow is set once the compass name contains a team's name, so the next
					// team in the array is the one written. repeat ends the outer loop once the
					// name has been rewritten.
					boolean repeat = false;
					boolean changeNow = false;
					
					// Example: if the name holds teams[1], pass i=1 sets changeNow and i=2
					// rewrites it to teams[2]. If it holds teams[3], the for loop ends with
					// changeNow set, and the while loop runs again to pick teams[0].
					while (!repeat)
					{
						Team[] teams = Team.getAll();
						// Only the first four entries of Team.getAll() take part in the cycle.
						for (int i = 0; i < 4; i++)
						{
							Team toggleTeam = teams[i];
							Location compTar;
							if (changeNow)
							{
								ItemMeta metaComp = item.getItemMeta(); // Gets the item metadata for the constant and stores it in a new constant
								metaComp.setDisplayName(toggleTeam.getPrefix() +
										game.getMessages().getMessage("COMPASS")
										.replace("%team%", toggleTeam.toString())
										.replace("§", " "));
								item.setItemMeta(metaComp); // Sets the item metadata of the current item
								compTar = toggleTeam.getNexus().getLocation();
								player.setCompassTarget(compTar);
								player.updateInventory();
								repeat = true;
								break;
							}
							// The name is tested after the changeNow check, so a matching team is
							// never written in the same pass that matched it.
							String compassName = item.getItemMeta().getDisplayName();
							if (compassName.contains(toggleTeam.toString()))
							{
								changeNow = true;
							}
						}
						// Stops when the compass name matches no team
						if (!changeNow)
						{
							break;
						}
					}
				}
			}
		}
		if (event.getClickedBlock() != null)
		{
			Material clicked = event.getClickedBlock().getType(); // Gets the material value from the Player Interact Event	
			if (clicked == EffectUtil.getSignMaterial()) // Checks to see if the player is clicking a sign
			{
				Sign sign = (Sign) event.getClickedBlock().getState(); // Sets the constant sign to the block if it is a sign, [Sign condition is already checked]	
				// A sign counts as a join sign only when its first line contains the
				// SIGN_LOBBY_LINE-1 text.
				if (sign.getLine(0).contains(game.getMessages().getMessage("SIGN_LOBBY_LINE-1"))) // Checks to see if the first line of the sign is the lobby sign message
				{
					// Colour codes are stripped so that the upper-cased second line can name a
					// Team constant.
					String teamName = ChatColor.stripColor(sign.getLine(1));
					Team signTeam = Arrays.stream(Team.values()).filter(t -> t.name().equals(teamName.toUpperCase())).findFirst().orElse(null); // The team named on the second line of the sign, null when it names none
					if (signTeam != null) // Makes sure the team written on the sign is a valid Team
					{
						// Players who already have a team are ignored, so a sign cannot move
						// someone between teams.
						if (pData.getTeam() == Team.NONE) // Checks to see if the player doesn't already have a team, if they do, this will not be executed
						{
							// joinTeam receives the stripped line as written on the sign, not the
							// upper-cased form.
							game.joinTeam(event.getPlayer(), teamName); // Adds the player to the team written on the sign
						}
					}
				}
			}
		}
	}
	
	// A Method to cancel all Lobby player interactions and cancel crop destruction
	@EventHandler
	private static void onInteractProtect(PlayerInteractEvent event)
	{
		// In the world named "lobby", trampling farmland is cancelled. Right-clicks on any block
		// except a sign are cancelled too, which keeps join signs usable.
		if (event.getPlayer().getWorld().getName().equals("lobby"))
		{
			if (event.getAction() == Action.PHYSICAL && event.getClickedBlock().getType() == Material.valueOf(EffectUtil.versionedName("SOIL", "FARMLAND"))) // Makes sure the action is "trampling" and the block is farmland, stops the crop being destroyed by jumping
			{
				event.setCancelled(true);
			}
			if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock().getType() != EffectUtil.getSignMaterial())
			{
				event.setCancelled(true);
			}
		}
		// On 1.13+ servers, in every world, right-clicking a block whose material name contains
		// LOG or WOOD is cancelled while holding an item whose name contains AXE. This also
		// matches PICKAXE, and it stops axes stripping logs.
		if (ServerVersion.isAfterV1_12)
		{
			if (event.getAction() == Action.RIGHT_CLICK_BLOCK && (event.getClickedBlock().getType().name().contains("LOG") || event.getClickedBlock().getType().name().contains("WOOD")))
			{
				if (event.getItem() != null)
				{
					String item = event.getItem().getType().name();
					if (item == null)
					{
						return;
					}
					if (event.getItem().getType().name().contains("AXE"))
					{
						event.setCancelled(true);
					}
				}
			}
		}
	}
	
	// An EventHandler to handle all interactions on game items which take place during map setup
	
	@EventHandler(priority = EventPriority.HIGHEST)
	private void onEditorItemInteract(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		// This runs at HIGHEST priority and only for players in map edit mode. Each recognised
		// tool cancels the event, so the item is not also used in the normal way.
		if (game.getMapManager().isEditing(player))
		{
			ItemStack item = event.getItem();
			if (item != null && item.hasItemMeta())
			{
				// The wool name is tested in a fixed order: Teams, Red, Yellow, Green, Blue. The
				// first match wins. Wool matching none of these returns without cancelling. From
				// 1.13 each colour is a material of its own (WHITE_WOOL, RED_WOOL, ...).
				if (item.getType().name().endsWith("WOOL"))
				{
					if (item.getItemMeta().getDisplayName().contains("Teams"))
					{
						builder.showTeamMenu(player);
						event.setCancelled(true);
						return;
					}
					
					if (item.getItemMeta().getDisplayName().contains("Red"))
					{
						builder.showTeamItems(player, Team.RED);
						event.setCancelled(true);
						return;
					}
					
					if (item.getItemMeta().getDisplayName().contains("Yellow"))
					{
						builder.showTeamItems(player, Team.YELLOW);
						event.setCancelled(true);
						return;
					}
					
					if (item.getItemMeta().getDisplayName().contains("Green"))
					{
						builder.showTeamItems(player, Team.GREEN);
						event.setCancelled(true);
						return;
					}
					
					if (item.getItemMeta().getDisplayName().contains("Blue"))
					{
						builder.showTeamItems(player, Team.BLUE);
						event.setCancelled(true);
						return;
					}
					return;
				}
				else if (item.getType() == Material.BARRIER)
				{
					if (item.getItemMeta().getDisplayName().contains("main"))
					{
						builder.showMapMenu(player, game.getMapManager().getEditingMap(player));
						event.setCancelled(true);
						return;
					}
					else if (item.getItemMeta().getDisplayName().contains("teams"))
					{
						builder.showTeamMenu(player);
						event.setCancelled(true);
						return;
					}
				}

				// The first word of the name, with colour stripped, is taken as the team. For
				// example, "§cRed Spawn" gives "§cRed", which becomes "Red".
				String team = ChatColor.stripColor(item.getItemMeta().getDisplayName().split(" ")[0]);
				GameMap map = builder.getMap(builder.getEditingMap(player));
				
				if (item.getType() == Material.DIAMOND && item.getItemMeta().getDisplayName().contains("Diamonds"))
				{
					map.addDiamond(player);
					event.setCancelled(true);
				}
				else if (item.getType() == Material.DIAMOND_SWORD)
				{
					// The §b and §c prefixes colour the boss 1 and boss 2 names passed to
					// showBossItems.
					builder.showBossItems(player, "§b" + map.getBoss1Name());
					event.setCancelled(true);
				}
				else if (item.getType() == Material.IRON_SWORD)
				{
					builder.showBossItems(player, "§c" + map.getBoss2Name());
					event.setCancelled(true);
				}
				else if (item.getType() == Material.PUMPKIN)
				{
					// For pumpkins and chests, a first word equal to the boss 1 name means boss 1.
					// Any other word means boss 2.
					if (team.equals(map.getBoss1Name()))
					{
						map.setBoss1Spawn(player);
						event.setCancelled(true);
					}
					else
					{
						map.setBoss2Spawn(player);
						event.setCancelled(true);
					}
				}
				else if (item.getType() == Material.CHEST)
				{
					if (team.equals(map.getBoss1Name()))
					{
						map.setBoss1Chest(player);
						event.setCancelled(true);
					}
					else
					{
						map.setBoss2Chest(player);
						event.setCancelled(true);
					}
				}
				else if (item.getType() == Material.valueOf(EffectUtil.versionedName("ENDER_STONE", "END_STONE")))
				{
					map.setEnderStoneTeam(player, team);
					event.setCancelled(true);
				}
				else if (item.getType() == Material.valueOf(EffectUtil.versionedName("BREWING_STAND_ITEM", "BREWING_STAND")))
				{
					map.setBrewingStandTeam(player, team);
					event.setCancelled(true);
				}
				else if (item.getType() == Material.FURNACE)
				{
					map.setFurnaceTeam(player, team);
					event.setCancelled(true);
				}
				else if (item.getType() == Material.ENDER_CHEST)
				{
					map.setEnderChestTeam(player, team);
					event.setCancelled(true);
				}
				else if (item.getType() == Material.ENDER_PEARL)
				{
					map.setEnderPearlTeam(player, team);
					event.setCancelled(true);
				}
			}
		}
	}
}
