/*
 * Runs one protected brewing stand location per team and, behind it, a private brewing stand per
 * player that keeps brewing while closed. setTeamLocation fills the team-to-location map that both
 * event handlers read. A team member who right-clicks that exact block gets the vanilla
 * interaction cancelled and their own container opened, created on first use and cached by player
 * name. Clicks by other teams on a registered location are cancelled with a message, and breaking
 * a registered block is cancelled. The constructor registers the handlers and starts a repeating
 * task that ticks every cached container once per server tick.
 */
package me.Solnonor.brewing;

import java.util.HashMap;
import java.util.Iterator;

import me.Solnonor.Annihilation;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import net.minecraft.server.v1_16_R3.EntityHuman;
import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.TileEntityBrewingStand;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventoryBrewer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class BrewingStandListenerV1_16R3 implements BrewingStandManager, Listener {
    private Annihilation plugin;
    /**
     * Maps each team to the block location of its stand; a later setTeamLocation call for the same
     * team replaces the earlier location.
     */
    private HashMap<Team, Location> teamLocations;
    /**
     * Keyed by player name, not by block, so a player keeps the same contents even if their team's
     * location is moved.
     */
    private HashMap<String, BrewingStandContainer> brewingStands;
    
    public BrewingStandListenerV1_16R3(Annihilation plugin) {
        this.teamLocations = new HashMap<Team, Location>();
        this.brewingStands = new HashMap<String, BrewingStandContainer>();
        this.plugin = plugin;
        
        // Setup listeners
        this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
        
        // Tick every cached stand each server tick so brewing progresses
        Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
            @Override
            public final void run() {
                // A delay of 0 and a period of 1 run this every tick on the main server thread,
                // the same thread as the event handlers, so the map is filled there and read here
                // without locking.
                Iterator<BrewingStandContainer> iterator = BrewingStandListenerV1_16R3.this.brewingStands.values().iterator();
                
                // Each stand has its own try, so one that fails skips none of the others.
                while (iterator.hasNext()) {
                    BrewingStandContainer stand = iterator.next();
                    try {
                        stand.tick();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }, 0L, 1L);
    }
    
    @Override
    public final void setTeamLocation(Team team, Location location) {
    	// The location must equal Block.getLocation() of the stand: same world, whole block
    	// coordinates and zero yaw and pitch, because Location.equals compares all of these.
    	this.teamLocations.put(team, location);
    }
    
    @EventHandler
    private void onPlayerInteract(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        Block block = e.getClickedBlock();
        if (block.getType() != Material.BREWING_STAND) {
            return;
        }
        Location loc = block.getLocation();
        Player player = e.getPlayer();
        // Players with no team, or whose team has no registered stand, return here, so they get
        // vanilla behaviour even on another team's stand.
        Team team = PlayerData.get(player).getTeam();
        if ((team == null) || (!teamLocations.containsKey(team))) {
            return;
        }
        
        // Example: Red is at (0,64,0) and Blue at (5,64,0). A Red player clicking (0,64,0) opens
        // their own container, clicking (5,64,0) gets NO_OPEN_BREWING, and clicking an
        // unregistered stand at (9,64,0) is left to the game.
        if ((teamLocations.get(team).equals(loc))) {
            
            // Cancelling denies use of the real block, so its own inventory does not open in place
            // of the private one.
            e.setCancelled(true);
            EntityPlayer entityPlayer = ((CraftPlayer)player).getHandle();
            
            // Created on first open and reused afterwards, so ingredients left inside persist
            // between openings and keep brewing through the timer.
            if (!brewingStands.containsKey(player.getName())) {
                brewingStands.put(player.getName(), new BrewingStandContainer(((CraftPlayer)player).getHandle()));
            }
            
            BrewingStandContainer stand = brewingStands.get(player.getName());
            
            entityPlayer.openContainer(stand);
            player.sendMessage(plugin.getMessages().getMessage("OPEN_BREWING"));
        } else if ((teamLocations.containsValue(loc))) {
            player.sendMessage(plugin.getMessages().getMessage("NO_OPEN_BREWING"));
            
            e.setCancelled(true);
        }
    }
    
    @EventHandler
    private void onBlockBreak(BlockBreakEvent e) {
        // values().contains scans every team's location, so all registered stands are protected,
        // including the breaker's own team's.
        if (teamLocations.values().contains(e.getBlock().getLocation())) {
            e.setCancelled(true);
        }
    }
    
    /**
     * A brewing stand tile entity held only in the player-name map, with no block placed for it
     * here; the timer is what advances its brewing.
     */
    final class BrewingStandContainer extends TileEntityBrewingStand {
        private BrewingStandListenerV1_16R3 owner;
        
        public BrewingStandContainer(EntityHuman human) {
            super();

            // The world is taken from the player at creation, so the stand stays tied to the world
            // the player was in on first open.
            this.world = human.world;
        }
        
        public final boolean a(EntityHuman human) {
            return true;
        }
        
        /**
         * Each call builds a fresh holder whose inventory is a Bukkit brewer view over this
         * container.
         */
        public final InventoryHolder getOwner() {
            return (new InventoryHolder() {
                public final Inventory getInventory() {
                    return new CraftInventoryBrewer(BrewingStandContainer.this);
                }
            });
        }
    }
    
    /**
     * Same get-or-create rule as the interaction handler: one container per player name, built
     * from the player's handle on first request.
     */
    private BrewingStandContainer getBrewingStand(Player player) {
        if (!brewingStands.containsKey(player.getName())) {
            brewingStands.put(player.getName(), new BrewingStandContainer(((CraftPlayer)player).getHandle()));
        }
        
        return brewingStands.get(player.getName());
    }
}
