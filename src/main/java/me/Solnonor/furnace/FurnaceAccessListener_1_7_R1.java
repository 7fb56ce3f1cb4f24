package me.Solnonor.furnace;

import java.util.HashMap;

import me.Solnonor.Annihilation;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;

import net.minecraft.server.v1_7_R1.EntityHuman;
import net.minecraft.server.v1_7_R1.EntityPlayer;
import net.minecraft.server.v1_7_R1.TileEntityFurnace;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public final class FurnaceAccessListener_1_7_R1 implements FurnaceHandler, Listener
{
    /**
     * One location per team; calling setLocation again for a team replaces its earlier
     * location.
     */
    private HashMap<Team,Location> teamLocations = new HashMap<Team,Location>();
    /**
     * Filled on first open and not cleared here, so furnaces and their contents outlive the window
     * being closed.
     */
    private HashMap<String,PlayerFurnace> playerFurnaces = new HashMap<String,PlayerFurnace>();
    private Annihilation plugin;

    public FurnaceAccessListener_1_7_R1(Annihilation plugin)
    {
    	this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);

        /* Ticks every private furnace so that smelting progresses */
        class Cycler implements Runnable
        {
            public void run()
            {
                // Each furnace has its own try, so one that throws skips none of the others.
                for (PlayerFurnace furnace : playerFurnaces.values()) {
                    try {
                        furnace.h();
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
        }

        // No delay and a period of one tick, so this runs every server tick, even for furnaces
        // nobody has open.
        Bukkit.getScheduler().runTaskTimer(plugin, new Cycler(), 0, 1);
    }

    @Override
    public void setLocation(Team team, Location location)
    {
        teamLocations.put(team, location);
    }

    @EventHandler
    private void onPlayerInteract(PlayerInteractEvent event)
    {
        // getClickedBlock is only non-null for block actions, so this check must come first.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Block clicked = event.getClickedBlock();

        if (clicked.getType() != Material.FURNACE) return;

        // Location.equals compares world, coordinates, yaw and pitch, so a stored location must
        // equal the block's own location exactly.
        Location location = clicked.getLocation();

        Player player = event.getPlayer();

        // Without a team, or with no location set for the team, the event is left untouched.
        Team team = PlayerData.get(player).getTeam();

        /*
         * If the player is on a team, and the team has a furnace location set:
         *    Prevent their team's furnace from opening, and open their private furnace instead.
         */
        if ( team != null  &&  teamLocations.containsKey(team) )
        {

            /* Prevent the opening of your own team's furnace */
            if ( teamLocations.get(team).equals(location) )
            {
            	// Stops the clicked block's own window, so only the private furnace opens.
            	event.setCancelled(true);

                /* Open the player's custom furnace in their place */
                EntityPlayer nmsPlayer = ((CraftPlayer) player).getHandle();
                nmsPlayer.openFurnace(getPlayerFurnace(player));

                player.sendMessage(plugin.getMessages().getMessage("OPEN_FURNACE"));
            }

            /* Prevent access to any other team's furnace */
            else if ( teamLocations.containsValue(location) )
            {
            	player.sendMessage(plugin.getMessages().getMessage("NO_OPEN_FURNACE"));
            	// Matches any team's location; furnaces at no team location stay usable.
            	event.setCancelled(true);
            }

            else return;

        }

        else return;

    }

    @EventHandler
    private void onBlockBreak(BlockBreakEvent event)
    {
        // Applies to everyone, the owning team included, and to whatever block sits there.
        if ( teamLocations.values().contains(event.getBlock().getLocation()) )
            event.setCancelled(true);
    }

    private PlayerFurnace getPlayerFurnace(Player player)
    {
        // Keyed by name, so a player rejoining under the same name gets the same furnace and items
        // back.
        if (!playerFurnaces.containsKey(player.getName()))
            playerFurnaces.put(player.getName(), new PlayerFurnace(((CraftPlayer)player).getHandle()));

        return playerFurnaces.get(player.getName());
    }

    final class PlayerFurnace extends TileEntityFurnace
    {
        private FurnaceAccessListener_1_7_R1 owner;

        public PlayerFurnace(EntityHuman player)
        {
            super();
            // Taken from the player once, when the furnace is created.
            this.world = player.world;
        }

        /* Any player may use this furnace */
        @Override
        public final boolean a(EntityHuman entity)
        {
            return true;
        }
    }
}
