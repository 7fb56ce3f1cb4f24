/*
 * Runs one protected brewing stand location per team and, behind it, a private brewing stand per
 * player that keeps brewing while closed. setTeamLocation fills the team-to-location map that both
 * event handlers read. A team member who right-clicks that exact block gets the vanilla
 * interaction cancelled, and getBrewingStand supplies their own container, built from the clicked
 * block on first use and cached by player name. Clicks by other teams on a registered location are
 * cancelled with a message, and breaking a registered block is cancelled. A repeating task started
 * in the constructor drives every cached container once per server tick.
 */
package me.Solnonor.brewing;

import java.util.HashMap;
import java.util.Iterator;

import me.Solnonor.Annihilation;
import me.Solnonor.compat.NmsReflection;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.entity.TileEntityBrewingStand;
import net.minecraft.world.level.block.state.IBlockData;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_17_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_17_R1.inventory.CraftInventoryBrewer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class BrewingStandListenerV1_17R1 implements BrewingStandManager, Listener {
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
    
    public BrewingStandListenerV1_17R1(Annihilation plugin) {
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
                Iterator<BrewingStandContainer> iterator = BrewingStandListenerV1_17R1.this.brewingStands.values().iterator();
                
                // Each stand has its own try, so one that fails skips none of the others.
                while (iterator.hasNext()) {
                    BrewingStandContainer stand = iterator.next();
                    try {
                        // The static call is given the world, position and block state stored in
                        // the container when it was created, together with the container itself.
                        TileEntityBrewingStand.a(stand.level, stand.position, stand.state, stand);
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
            // The clicked block is only used the first time this player's container is built;
            // later clicks return the cached one.
            BrewingStandContainer stand = getBrewingStand(player, block);
            NmsReflection.openContainer(player, stand);
            player.sendMessage(plugin.getMessages().getMessage("OPEN_BREWING"));
        } else if ((teamLocations.containsValue(loc))) {
            player.sendMessage(plugin.getMessages().getMessage("NO_OPEN_BREWING"));
            
            e.setCancelled(true);
        }
    }
    
    @EventHandler
    private void onBlockBreak(BlockBreakEvent e) {
        if (teamLocations.values().contains(e.getBlock().getLocation())) {
            e.setCancelled(true);
        }
    }
    
    /**
     * A brewing stand tile entity held only in the player-name map; the timer, not the world, is
     * what advances its brewing.
     */
    final class BrewingStandContainer extends TileEntityBrewingStand {        
        protected World level;
        protected BlockPosition position;
        protected IBlockData state;
        private BrewingStandListenerV1_17R1 owner;
        
        public BrewingStandContainer(EntityHuman human, BlockPosition pos, IBlockData data) {
            super(pos, data);
            // Position and state are kept in fields of their own because the timer passes them
            // back on every run.
            this.position = pos;
            this.state = data;
            this.level = human.t;
            this.n = human.t;
        }
        
        public final boolean a(EntityHuman human) {
            return true;
        }
        
        public final InventoryHolder getOwner() {
            return (new InventoryHolder() {
                public final Inventory getInventory() {
                    return new CraftInventoryBrewer(BrewingStandContainer.this);
                }
            });
        }
    }
    
    /**
     * Get-or-create per player name: the first call fixes the world, position and block data, and
     * later calls ignore the block argument.
     */
    private BrewingStandContainer getBrewingStand(Player player, Block block) {
    	Location loc = block.getLocation();
        if (!this.brewingStands.containsKey(player.getName())) {
            // The BlockPosition takes the clicked block's whole coordinates, and getNMS supplies
            // that block's data at the moment of the first click.
            this.brewingStands.put(player.getName(), new BrewingStandContainer(((CraftPlayer)player).getHandle(), new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()), ((CraftBlock)block).getNMS()));
        }
        
        return this.brewingStands.get(player.getName());
    }
}
