/*
 * Makes each team's registered furnace block open a private furnace for whichever member
 * right-clicks it, built on the 1.13 server's furnace tile entity, while other teams are refused
 * and no one can break the block. Both listeners read locations stored by setLocation.
 * getPlayerFurnace creates the private furnaces on first use and keeps them by player name, and
 * the repeating task started in the constructor ticks them.
 */
package me.Solnonor.furnace;

import java.util.HashMap;

import me.Solnonor.Annihilation;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import net.minecraft.server.v1_13_R2.EntityHuman;
import net.minecraft.server.v1_13_R2.EntityPlayer;
import net.minecraft.server.v1_13_R2.TileEntityFurnace;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public final class FurnaceHandler113R2 implements FurnaceHandler, Listener {
    
    /**
     * One block location per team, matched against clicked or broken blocks with Location.equals.
     */
    private HashMap<Team, Location> teamFurnaces;
    
    private HashMap<String, PlayerFurnace> playerFurnaces;
    
    private Annihilation plugin;
    
    public FurnaceHandler113R2(Annihilation plugin) {
        this.teamFurnaces = new HashMap<>();
        this.playerFurnaces = new HashMap<>();
        this.plugin = plugin;
        this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
        // Ticks every player's private furnace so that smelting progresses
        Bukkit.getScheduler().runTaskTimer(this.plugin, new Runnable() {
            @Override
            public final void run() {
                // The task starts at once and repeats every tick. Each furnace has its own try, so
                // a failure is printed and the remaining furnaces still advance.
                for (PlayerFurnace furnace : FurnaceHandler113R2.this.playerFurnaces.values()) {
                    try {
                        furnace.tick();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        },  0L, 1L);
    }
    
    @Override
    public final void setLocation(Team team, Location furnaceLocation) {
        // A later call for the same team replaces its location. The value must equal the block
        // location exactly: a location at x 10.5 never matches the block at x 10.
        this.teamFurnaces.put(team, furnaceLocation);
    }
    
    final class PlayerFurnace extends TileEntityFurnace {
        private FurnaceHandler113R2 owner;
        
        public PlayerFurnace(EntityHuman handle) {
            super();
            // This tile entity is not placed in any world, so it takes the player's world at
            // creation and keeps that world even if the player moves to another.
            this.world = handle.world;
        }
        
        // Usable from anywhere, not only next to a furnace block
        public final boolean a(EntityHuman entityhuman) {
            return true;
        }
    }
    
    @EventHandler
    private void onPlayerInteract(PlayerInteractEvent playerInteractEvent) {
        if (playerInteractEvent.getAction() != Action.RIGHT_CLICK_BLOCK)
            return; 
        Block clickedBlock = playerInteractEvent.getClickedBlock();
        if (clickedBlock.getType() != Material.FURNACE)
            return; 
        Location furnaceLocation = clickedBlock.getLocation();
        Player player = playerInteractEvent.getPlayer();
        Team playerTeam = PlayerData.get(player).getTeam();
        if (playerTeam == null)
            return; 
        // Because of this return, only players whose own team has a furnace reach the refusal for
        // other teams' furnaces below.
        if (!this.teamFurnaces.containsKey(playerTeam))
            return; 
        if (this.teamFurnaces.get(playerTeam).equals(furnaceLocation)) {
            // Cancelling stops the block's own inventory from opening, so teammates who click the
            // same block each see only their own furnace.
            playerInteractEvent.setCancelled(true);
            EntityPlayer handle = ((CraftPlayer)player).getHandle();
            handle.openContainer(getPlayerFurnace(player));
            player.sendMessage(this.plugin.getMessages().getMessage("OPEN_FURNACE"));
        } else if (this.teamFurnaces.containsValue(furnaceLocation)) {
            player.sendMessage(this.plugin.getMessages().getMessage("NO_OPEN_FURNACE"));
            playerInteractEvent.setCancelled(true);
        } 
    }
    
    @EventHandler
    private void onBlockBreak(BlockBreakEvent blockBreakEvent) {
        // Guards every registered team furnace, whichever team the breaker is on.
        if (this.teamFurnaces.values().contains(blockBreakEvent.getBlock().getLocation()))
            blockBreakEvent.setCancelled(true); 
    }
    
    private PlayerFurnace getPlayerFurnace(Player player) {
        // The furnace is created once per name and the same object is returned after that, so its
        // contents persist when the player rejoins under the same name. This class never removes
        // entries.
        if (!this.playerFurnaces.containsKey(player.getName()))
            this.playerFurnaces.put(player.getName(), new PlayerFurnace(((CraftPlayer)player).getHandle())); 
        return this.playerFurnaces.get(player.getName());
    }
}
