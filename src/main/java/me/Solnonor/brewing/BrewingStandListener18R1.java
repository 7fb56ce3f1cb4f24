package me.Solnonor.brewing;

import java.util.HashMap;

import me.Solnonor.Annihilation;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import net.minecraft.server.v1_8_R1.EntityHuman;
import net.minecraft.server.v1_8_R1.TileEntityBrewingStand;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R1.inventory.CraftInventoryBrewer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Brewing stand manager bound to one server build. It holds at most one stand location per team
 * and one detached brewing stand per player name. Views are created on first use and never removed
 * here.
 */
public final class BrewingStandListener18R1 implements BrewingStandManager, Listener
{
    /** The map of team locations for brewing stands */
    private HashMap<Team, Location> teamLocations = new HashMap<Team, Location>();
    
    /** A map of player names to the custom brewing stand view that each player will use */
    private HashMap<String, BrewingStandView18R1> viewers = new HashMap<String, BrewingStandView18R1>();
    
    /** A reference to the plugin instance */
    private Annihilation plugin;
    
    /**
     * Create a new BrewingStandListener for the specific
     * Minecraft NMS version.
     * 
     * @param plugin
     */
    public BrewingStandListener18R1(Annihilation plugin)
    {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        // A delay of 0 and a period of 1 run the task on every server tick from construction on,
        // so every stored view is visited each tick whether or not it is open.
        Bukkit.getScheduler().runTaskTimer(plugin, new BrewingStandTask(), 0L, 1L);
    }
    
    /**
     * Stores the location of a team's brewing stand for
     * later retrieval.
     * 
     * @param team
     * @param loc
     */
    @Override
    public final void setTeamLocation(Team team, Location loc)
    {
        // A second call for the same team replaces that team's earlier location.
        teamLocations.put(team, loc);
    }
    
    /**
     * Allows users with the correct team to open their
     * own brewing stand.
     * 
     * @param e
     */
    @EventHandler
    private void onPlayerInteract(PlayerInteractEvent e)
    {
        // Only continue if a block was clicked
        if (!e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) return;
        
        Block b = e.getClickedBlock();
        if (b.getType() != Material.BREWING_STAND) return;
        
        Location loc = b.getLocation();
        Player player = e.getPlayer();
        PlayerData data = PlayerData.get(player);
        Team team = data.getTeam();
        
        // If the player is on a team and this location is their team's bonus brewing stand
        if (team != null && teamLocations.containsKey(team))
        {
            // Location.equals compares world, x, y, z, yaw and pitch exactly, and a block location
            // has whole coordinates with zero yaw and pitch. So a stored 10.0, 64.0, -3.0 matches,
            // while 10.5, 64.0, -3.0 never does.
            if (teamLocations.get(team).equals(loc))
            {
                // Cancelling keeps the clicked block's own inventory shut. The player gets a
                // personal view through the generic container opener, so teammates do not share
                // contents.
                e.setCancelled(true);
                ((CraftPlayer) player).getHandle().openContainer(getViewer(player));
                player.sendMessage(plugin.getMessages().getMessage("OPEN_BREWING"));
                return;
            }
            else if (teamLocations.containsValue(loc))
            {
                // A stand registered to another team is refused and the click is cancelled.
                player.sendMessage(plugin.getMessages().getMessage("NO_OPEN_BREWING"));
                e.setCancelled(true);
                return;
            }
        }
        else
        {
            // Players with no team, or whose team has no stand, are left alone, and their event
            // goes on uncancelled even at a registered location.
            return;
        }
    }
    
    /**
     * Cancels breaking of any registered team brewing stand.
     * 
     * @param e
     */
    @EventHandler
    private void onBlockBreak(BlockBreakEvent e)
    {
        Location loc = e.getBlock().getLocation();
        // This applies to every breaker, the owning team included. Unregistered stands can still
        // be broken.
        if (teamLocations.values().contains(loc)) 
        {
            e.setCancelled(true);
        }
        
        return;
    }
    
    /**
     * Retrieves a unique player's viewer for brewing stands
     * without inventory conflicts.
     * 
     * @param player
     * @return
     */
    private BrewingStandView18R1 getViewer(Player player)
    {
        // The key is the name, so later opens, including after a rejoin under that name, return
        // the same view and its contents.
        if (!viewers.containsKey(player.getName()))
        {
            viewers.put(player.getName(), new BrewingStandView18R1(((CraftPlayer) player).getHandle()));
        }
        
        return viewers.get(player.getName());
    }
    
    /** A per-player brewing stand that is not bound to a block. */
    final class BrewingStandView18R1 extends TileEntityBrewingStand
    {
        private BrewingStandListener18R1 listener;
        
        public BrewingStandView18R1(EntityHuman entityhuman)
        {
            // With no block behind it, the view takes its world from the player at creation and
            // keeps it if the player later changes world.
            this.world = entityhuman.world;
        }

        // Any player may use this brewing stand
        public final boolean a(EntityHuman entityhuman)
        {
            return true;
        }

        /**
         * Each call builds a new holder whose inventory is backed by this view, not by a block.
         */
        public final InventoryHolder getOwner()
        {
            return new InventoryHolder()
            {
                @Override
                public Inventory getInventory()
                {
                    return new CraftInventoryBrewer(BrewingStandView18R1.this);
                }
            };
        }
    }
    
    final class BrewingStandTask implements Runnable
    {
        /**
         * Ticks every player's brewing stand view.
         */
        public final void run()
        {
            // Each view has its own try, so one that fails skips none of the others.
            for (BrewingStandView18R1 t : viewers.values()) 
            {
                try 
                {
                    t.c();
                } 
                catch (Exception e) 
                {
                    e.printStackTrace();
                }
            }
            
            return;
        }
    }
}
