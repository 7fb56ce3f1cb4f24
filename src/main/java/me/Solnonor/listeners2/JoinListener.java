/*
 * Handles login and join. At login a name still held in the plugin's NPC map is refused, and when
 * a version-translation plugin flag is set, the client version is checked one tick later. At join
 * the player is recorded in the database and the game may be started. The player is then either
 * reset into the lobby or, if flagged dead, sent to their team spawn. Session, scoreboard, team
 * and boss bar are then registered, and in a running game (phase above 0) the active and dead
 * flags and the Killed flag in the player's users YAML file decide whether to kick them, resume
 * their NPC or re-kit them; restorePlayer holds the same phase-running decision on its own.
 */
package me.Solnonor.listeners2;

import java.io.File;

import me.Solnonor.Annihilation;
import me.Solnonor.EffectUtil;
import me.Solnonor.bossbar.BossBarManager;
import me.Solnonor.compat.ServerVersion;
import me.Solnonor.compat.SoftDependLoader;
import me.Solnonor.compat.ViaVersionHook;
import me.Solnonor.config.GameSound;
import me.Solnonor.game.PlayerData;
import me.Solnonor.packets.NamedSoundSender;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

/**
 * A Join Listener used to listen to all Player Join events
 * 
 */
public final class JoinListener implements Listener
{
	private Annihilation game; // The instance of the main Annihilation class for Instance calling
	public JoinListener(Annihilation game) // Constructor for Instance calling
	{
		this.game = game; // Sets the game value to the current instance of the Annihilation class passed
	}
	
	@EventHandler
	private void onLogin(final PlayerLoginEvent event)
	{
		final Player player = event.getPlayer();
		// The version check runs only when the ViaRewind or ProtocolSupport flag is set, and is
		// scheduled 1 tick after the login event; an unsupported client is kicked with the fixed
		// message.
		if (ViaVersionHook.viaRewindEnabled || SoftDependLoader.protocolSupportEnabled)
		{
			Bukkit.getScheduler().runTaskLater(game, new Runnable()
			{
				@Override
				public final void run()
				{
					if (!ServerVersion.isVersionSupported(player)) {
						event.setResult(PlayerLoginEvent.Result.KICK_OTHER);
						event.setKickMessage("§cAnnihilation> Your client version is not supported!");
						player.kickPlayer("§cAnnihilation> Your client version is not supported!");
						return;
					}
				}
			}, 1L);
		}
		// QuitListener puts a name into this map when it spawns a quit zombie and removes it 400
		// ticks later, so a player rejoining inside that window is refused with NPC_IS_ALIVE.
		if (game.getNpcPlayers().containsKey(player.getName()))
		{
			event.setResult(PlayerLoginEvent.Result.KICK_OTHER);
			event.setKickMessage(game.getMessages().getMessage("NPC_IS_ALIVE"));
			return;
		}
	}
	
	/**
	 * HIGHEST priority makes this run after lower-priority handlers of the same join event.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	private void onJoin(PlayerJoinEvent event)
	{
		event.setJoinMessage(null);
		final Player player = event.getPlayer();
		final PlayerData pData = PlayerData.get(player);
		// INSERT IGNORE leaves an existing row for the name untouched, so only a first-time name
		// gets a row with all five stats at zero.
		if (game.databaseEnabled)
		{
			// Quotes and backslashes in the name are escaped
			game.getDatabase().execute("INSERT IGNORE INTO annihilation (username, kills, deaths, wins, losses, nexus_damage) VALUES ('" + player.getName().replace("\\", "\\\\").replace("'", "''") + "', '0', '0', '0', '0', '0');"); // Inserts the player into database table
		}
		if (game.getPhase() == 0 && game.getGameStarter().canStart()) // Checks to see if the game hasn't been started but there are enough players to start Phase 1
		{
			game.startGame(); // The game will be started through a method called startGame() if true
		}
		// In a running game, a player whose team nexus has a location but 0 health is kicked one
		// tick later with GAME_NO_NEXUS, and the return skips everything below, including session
		// and scoreboard setup.
		if (game.getPhase() > 0) {
			if (pData.getTeam().getNexus().getLocation() != null) {
				if (pData.getTeam().getNexus().getHealth() == 0) {
					Bukkit.getScheduler().runTaskLater(game, new Runnable() {
						@Override
						public final void run() {
							player.kickPlayer(game.getMessages().getMessage("GAME_NO_NEXUS"));
						}
					}, 1L);
					return;
				}
			}
		}
		player.sendMessage(game.getMessages().getMessage("JOIN"));
		// The dead flag is set by QuitListener when a player leaves mid-game. Without it the
		// player gets a full lobby reset; with it they go straight to their team spawn with their
		// state left as it is.
		if (!pData.isDead()) { // Checks to see if the player isn't dead (or will be otherwise counted as being alive)
			player.teleport(game.getLobbyManager().getLobbySpawn()); // Teleports the player to the lobby spawn
			PlayerInventory inv = player.getInventory();
			inv.setHelmet(null);
			inv.setChestplate(null);
			inv.setLeggings(null);
			inv.setBoots(null);
			player.getInventory().clear();
			for (PotionEffect effect : player.getActivePotionEffects()) {
				player.removePotionEffect(effect.getType());
			}
			player.setMaxHealth(20);
			player.setLevel(0);
			player.setExp(0);
			player.setSaturation(20);
			player.setGameMode(GameMode.SURVIVAL);
			player.setFoodLevel(20);
			player.setHealth(20);
			player.updateInventory();
			EffectUtil.giveLobbyItems(player); // Gives the Player his/her lobby items
			player.sendMessage(game.getMessages().getMessage("PREFIX") + " §7Developed by §eJohnDoe");
		} else {
			player.teleport(pData.getTeam().getSpawn());
		}
		// These steps run for both branches above, so lobby and returning players both get a
		// session, scoreboard and team refresh.
		game.getPlayerSessions().addSession(player, pData);
		game.getTeamManager().sendScoreboard(player, pData);
		game.getTeamManager().updateTeam(pData.getTeam());
		SoftDependLoader.onPlayerJoin(player);
		// The fraction 1f shows the boss bar full.
		BossBarManager.showBossBar(player, game.getMessages().getMessage("BOSS_BAR_LOBBY"), 1f);
		if (this.game.getPhase() > 0) {
			String pn = player.getName();
			PlayerData data = PlayerData.get(player);
			// A missing users file loads as an empty configuration, so getBoolean("Killed") then
			// reads false and counts as not killed.
			File f = new File(this.game.getDataFolder(), "/users/" + pn + ".yml");
			YamlConfiguration fc = YamlConfiguration.loadConfiguration(f);
			// An inactive player is kicked only once the phase is past phaseLimit and they lack
			// the bypass permission; otherwise nothing more happens here.
			if (!data.isActive()) {
				if (this.game.getPhase() > this.game.phaseLimit && !player.hasPermission("annihilation.bypass.phaselimiter")) {
					player.kickPlayer(this.game.getMessages().getMessage("PLAYER_JOIN_PHASE"));
				}
			} else if (this.game.getNpcManager().isEnabled()) {
				// Killed not true with the dead flag set means the NPC survived, so the NPC
				// manager resumes the player from it.
				if (fc.getBoolean("Killed") != true) {
					if (data.isDead()) {
						this.game.getNpcManager().resumeNpc(player);
						player.sendMessage(this.game.getMessages().getMessage("NPC_RESUMED"));
						NamedSoundSender.playNamedSound(player, GameSound.LEVEL_UP, player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), 1.0F, 1.0F);
					}
				} else if (data.isDead()) {
					data.getKit().applyTo(player, data.getTeam());
					data.setKitApplied(true);
					player.teleport(data.getTeam().getSpawn());
					player.setCompassTarget(data.getTeam().getNexus().getLocation());
					player.setGameMode(GameMode.SURVIVAL);
					player.setHealth(player.getMaxHealth());
					player.setFoodLevel(20);
					player.setSaturation(20.0F);
					player.setLevel(0);
					player.setExp(0.0F);
					player.updateInventory();
					player.sendMessage(this.game.getMessages().getMessage("NPC_KILLED"));
					NamedSoundSender.playNamedSound(player, GameSound.LEVEL_UP, player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), 1.0F, 1.0F);
				}
			} else if (data.isDead()) {
				data.getKit().applyTo(player, data.getTeam());
				data.setKitApplied(true);
				player.teleport(data.getTeam().getSpawn());
				player.setCompassTarget(data.getTeam().getNexus().getLocation());
				player.setGameMode(GameMode.SURVIVAL);
				player.updateInventory();
				NamedSoundSender.playNamedSound(player, GameSound.LEVEL_UP, player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), 1.0F, 1.0F);
			}
		}
	}

	/**
	 * Same phase-running decision as the end of onJoin, but an inactive player always returns
	 * early, whether kicked or not.
	 */
	private void restorePlayer(Player player) {
		String pn = player.getName();
		PlayerData data = PlayerData.get(player);
		File f = new File(this.game.getDataFolder(), "/users/" + pn + ".yml");
		YamlConfiguration fc = YamlConfiguration.loadConfiguration(f);
		if (!data.isActive()) {
			if (this.game.getPhase() > this.game.phaseLimit && !player.hasPermission("annihilation.bypass.phaselimiter")) {
				player.kickPlayer(this.game.getMessages().getMessage("PLAYER_JOIN_PHASE"));
			}
			return;
		}
		if (this.game.getNpcManager().isEnabled()) {
			if (fc.getBoolean("Killed") != true) {
				if (data.isDead()) {
					this.game.getNpcManager().resumeNpc(player);
					player.sendMessage(this.game.getMessages().getMessage("NPC_RESUMED"));
					NamedSoundSender.playNamedSound(player, GameSound.LEVEL_UP, player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), 1.0F, 1.0F);
				}
			} else if (data.isDead()) {
				data.getKit().applyTo(player, data.getTeam());
				data.setKitApplied(true);
				player.teleport(data.getTeam().getSpawn());
				player.setCompassTarget(data.getTeam().getNexus().getLocation());
				player.setGameMode(GameMode.SURVIVAL);
				player.setHealth(player.getMaxHealth());
				player.setFoodLevel(20);
				player.setSaturation(20.0F);
				player.setLevel(0);
				player.setExp(0.0F);
				player.updateInventory();
				player.sendMessage(this.game.getMessages().getMessage("NPC_KILLED"));
				NamedSoundSender.playNamedSound(player, GameSound.LEVEL_UP, player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), 1.0F, 1.0F);
			}
		} else if (data.isDead()) {
			data.getKit().applyTo(player, data.getTeam());
			data.setKitApplied(true);
			player.teleport(data.getTeam().getSpawn());
			player.setCompassTarget(data.getTeam().getNexus().getLocation());
			player.setGameMode(GameMode.SURVIVAL);
			player.updateInventory();
			NamedSoundSender.playNamedSound(player, GameSound.LEVEL_UP, player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), 1.0F, 1.0F);
		}
	}
}
