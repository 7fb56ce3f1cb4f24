/*
 * Gives each team one registered brewing stand block that acts as a private stand per player. A
 * right-click on the team's own block is cancelled, and the player's virtual stand opens in its
 * place. A click on another team's registered block is refused with a message. A break of any
 * registered block is cancelled. setTeamLocation supplies the locations both handlers check.
 * getOrCreateView creates the virtual stands kept in viewsByPlayer, and a task started by the
 * constructor advances them once per tick.
 */
package me.Solnonor.brewing;

import java.util.HashMap;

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
import org.bukkit.craftbukkit.v1_18_R2.block.CraftBlock;
import org.bukkit.craftbukkit.v1_18_R2.inventory.CraftInventoryBrewer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class BrewingStandGuardV1_18_R2 implements BrewingStandManager, Listener
{
	private HashMap<Team, Location> teamLocations = new HashMap<Team, Location>();
	/**
	 * One virtual stand per player name; it is created on first open and then reused, so bottles
	 * and brewing progress survive between visits.
	 */
	private HashMap<String, TrackedBrewingStand> viewsByPlayer = new HashMap<String, TrackedBrewingStand>();
	private Annihilation plugin;
	
    @Override
	public void setTeamLocation(Team team, Location loc)
	{
		// Calling again for a team overwrites its location; matching uses Location.equals, so pass
		// the block's own location.
		teamLocations.put(team, loc);
	}
	
	public BrewingStandGuardV1_18_R2(Annihilation plugin)
	{
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		
		// Tick every per-player brewing stand once per server tick
        Bukkit.getScheduler().runTaskTimer(plugin, new Runnable()
        {
            @Override
            public final void run()
            {
                // Each stand has its own try, so one that fails skips none of the others.
                for (final BrewingStandGuardV1_18_R2.TrackedBrewingStand view : BrewingStandGuardV1_18_R2.this.viewsByPlayer.values())
                {
                    try
                    {
                    	BrewingStandGuardV1_18_R2.TrackedBrewingStand.a(view.world, view.position, view.state, view);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }, 0L, 1L);
	}
	
	@EventHandler
	private void onPlayerInteract(PlayerInteractEvent ev)
	{
		if (ev.getAction() != Action.RIGHT_CLICK_BLOCK) 
		{
			return;
		}
		
		Block b = ev.getClickedBlock();
		if (b.getType() != Material.BREWING_STAND)
		{
			return;
		}
		
		Location loc = b.getLocation();
		
		Player p = ev.getPlayer();
		// Players without a team return here without cancelling, so the default block handling
		// applies.
		Team team = PlayerData.get(p).getTeam();
		
		if (team == null)
		{
			return;
		}
		
		if (teamLocations.containsKey(team))
		{
			// Only the team's own block opens the private stand. Example: a red block at (5, 70,
			// 5) opens for red players, and blue players clicking it reach the refusal branch
			// instead. Unregistered stands are left alone.
			if (teamLocations.get(team).equals(loc))
			{
				// Cancelled first, so the real block's inventory is not opened alongside the
				// private one.
				ev.setCancelled(true);
				
				NmsReflection.openContainer(p, getOrCreateView(p, b));
				p.sendMessage(plugin.getMessages().getMessage("OPEN_BREWING"));
			}
			else if (teamLocations.containsValue(loc))
			{
				p.sendMessage(plugin.getMessages().getMessage("NO_OPEN_BREWING"));
				ev.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	private void onBlockBreak(BlockBreakEvent ev)
	{
		// The check covers every team's block, not just the breaker's own.
		if (teamLocations.values().contains(ev.getBlock().getLocation()))
		{
			ev.setCancelled(true);
		}
	}

    private BrewingStandGuardV1_18_R2.TrackedBrewingStand getOrCreateView(final Player who, final Block where)
    {
        // Only the first call builds the stand, using that call's block; after that, where is not
        // read. So a team location changed later does not move a stand that already exists.
        if(viewsByPlayer.containsKey(who.getName()) == false)
        {
            viewsByPlayer.put(who.getName(), new TrackedBrewingStand(((org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer)who).getHandle(), new BlockPosition(where.getLocation().getX(), where.getLocation().getY(), where.getLocation().getZ()), ((CraftBlock)where).getNMS()));
        }
        return viewsByPlayer.get(who.getName());
    }

    final class TrackedBrewingStand extends TileEntityBrewingStand
    {
        private BrewingStandGuardV1_18_R2 owner;
        private World world;
        private BlockPosition position;
        private IBlockData state;

        public TrackedBrewingStand(EntityHuman who, BlockPosition position, IBlockData data)
        {
            super(position, data);
            this.position = position;
            this.state = data;
            this.world = who.W();
            this.n = who.W();
        }

        // Usable from anywhere
        public final boolean a(final EntityHuman who)
        {
            return true;
        }

        /**
         * A fresh CraftInventoryBrewer is wrapped around this object on each call, so the holder
         * reports this player's stand, not the block's inventory.
         */
        public final InventoryHolder getOwner()
        {
            return new InventoryHolder()
            {
                public final Inventory getInventory()
                {
                    return new CraftInventoryBrewer(BrewingStandGuardV1_18_R2.TrackedBrewingStand.this);
                }
            };
        }
    }
}
