package me.Solnonor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.Solnonor.bossbar.BossBarManager;
import me.Solnonor.brewing.*;
import me.Solnonor.chat.ChatListener;
import me.Solnonor.chat.ChatMessenger;
import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;
import me.Solnonor.compat.SoftDependLoader;
import me.Solnonor.config.ArenaManager;
import me.Solnonor.config.ConfigManager;
import me.Solnonor.config.DropGuard;
import me.Solnonor.config.GameCountdown;
import me.Solnonor.config.GameStarter;
import me.Solnonor.config.GameTimer;
import me.Solnonor.config.LobbyManager;
import me.Solnonor.config.MapManager;
import me.Solnonor.config.MapVoting;
import me.Solnonor.config.MessageManager;
import me.Solnonor.config.NametagManager;
import me.Solnonor.config.NpcManager;
import me.Solnonor.config.PlayerSessions;
import me.Solnonor.config.TeamScoreboard;
import me.Solnonor.furnace.*;
import me.Solnonor.game.GameSettings;
import me.Solnonor.game.PlayerData;
import me.Solnonor.game.Team;
import me.Solnonor.listeners.ArmorLoreListener;
import me.Solnonor.listeners.ArrowRecipeListener;
import me.Solnonor.listeners.BlockRestoreListener;
import me.Solnonor.listeners.BrewingStandListener;
import me.Solnonor.listeners.EnderChestListener;
import me.Solnonor.listeners.GameListener;
import me.Solnonor.listeners.GrappleListener;
import me.Solnonor.listeners.IronGolemListener;
import me.Solnonor.listeners.NpcZombieListener;
import me.Solnonor.listeners.WandListener;
import me.Solnonor.listeners2.InteractListener;
import me.Solnonor.listeners2.InventoryListener;
import me.Solnonor.listeners2.JoinListener;
import me.Solnonor.listeners2.QuitListener;
import me.Solnonor.packets.ScoreboardTeamPackets;
import me.Solnonor.stats.Database;
import me.Solnonor.stats.StatType;
import me.Solnonor.stats.StatsManager;

import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** The plugin: loads the configuration, builds the managers and listeners, runs a game from the lobby to its end, and handles the commands. */
public class Annihilation extends JavaPlugin
{
	private static Annihilation instance;

	public int phaseLimit;
	public boolean databaseEnabled;
	public boolean useMysql;
	public int golemRespawnMinutes;
	public boolean runRestartCommands;

	private ConfigManager configManager;
	private MessageManager messages;
	private StatsManager statsManager;
	private ChatMessenger chatMessenger;
	private MapManager mapManager;
	private LobbyManager lobbyManager;
	private TeamScoreboard teamManager;
	private MapVoting mapVoting;
	private ArenaManager arenaManager;
	private NpcManager npcManager;
	private Database database;
	private GameStarter gameStarter;
	private PlayerSessions playerSessions;
	private DropGuard dropGuard;
	private GameTimer gameTimer;
	private NametagManager nametagManager;
	private GameSettings settings;
	private FurnaceHandler furnaceHandler;
	private BrewingStandManager brewingStandManager;
	private EnderChestListener enderChestListener;
	private final HashMap<String, Player> npcPlayers = new HashMap<>();
	private int scoreboardMode;
	private String kitMenuTitle;
	private String teamMenuTitle;
	private List<String> restartCommands;
	private int restartCountdown;
	/** Set once the restart countdown starts; the phase stays where it was. */
	private boolean gameEnded;

	public static Annihilation getInstance()
	{
		return instance;
	}

	public static void log(String msg)
	{
		Bukkit.getConsoleSender().sendMessage(msg);
	}

	@Override
	public void onEnable()
	{
		// Static field initialisers of BossBarManager and the scoreboard packets read the instance.
		instance = this;
		configManager = new ConfigManager(this);
		// loadConfigs always reads 11 names and the plugin has 6 files, so the list repeats (a
		// repeated name loads the same file again). messages_cn.yml is last: on 1.7 and older the
		// loop stops at it.
		String[] files = { "config.yml", "stats.yml", "maps.yml", "messages_en.yml", "messages_ru.yml", "messages_cn.yml" };
		String[] names = new String[11];
		for (int i = 0; i < names.length; i++)
			names[i] = files[i % files.length];
		configManager.loadConfigs(names);

		YamlConfiguration config = configManager.getConfig("config.yml");
		messages = new MessageManager(configManager.getConfig("messages_" + config.getString("language") + ".yml"));
		phaseLimit = config.getInt("phaseLimit");
		databaseEnabled = config.getBoolean("databaseEnabled");
		useMysql = config.getBoolean("useMysql");
		golemRespawnMinutes = config.getInt("golemRespawnMinutes");
		runRestartCommands = config.getBoolean("runRestartCommands");
		restartCommands = config.getStringList("restartCommands");
		restartCountdown = config.getInt("restartCountdown");
		scoreboardMode = config.getInt("scoreboardMode");
		kitMenuTitle = config.getString("kitMenuTitle").replace('&', '§');
		teamMenuTitle = config.getString("teamMenuTitle").replace('&', '§');
		GameSettings.announcePhaseFour = config.getBoolean("announcePhaseFour");
		settings = new GameSettings();
		settings.teamCreationDisabled = config.getBoolean("teamCreationDisabled");

		if (databaseEnabled || useMysql)
			database = new Database(config.getString("MySQL.host"), config.getInt("MySQL.port"), config.getString("MySQL.database"), config.getString("MySQL.user"), config.getString("MySQL.password"));
		statsManager = new StatsManager(this, configManager);
		chatMessenger = new ChatMessenger(this);
		chatMessenger.setRomanNumerals(config.getBoolean("romanNumerals"));
		mapManager = new MapManager(this);
		lobbyManager = new LobbyManager(configManager.getConfig("maps.yml"));
		// Players without a team respawn in the lobby.
		Team.NONE.setSpawn(lobbyManager.getLobbySpawn());
		teamManager = new TeamScoreboard(this);
		mapVoting = new MapVoting(lobbyManager, teamManager);
		arenaManager = new ArenaManager();
		npcManager = new NpcManager(this, config.getBoolean("npcEnabled"));
		gameStarter = new GameStarter(mapVoting, config.getInt("playersToStart"));
		playerSessions = new PlayerSessions();
		dropGuard = new DropGuard(mapManager);
		gameTimer = new GameTimer(this, config.getInt("phaseLength"));
		nametagManager = new NametagManager();
		enderChestListener = new EnderChestListener(this);

		// ArmorListener is left out: ArmorLoreListener does the same for the same lore, and both
		// would remove each dropped armour piece twice.
		for (Listener l : new Listener[] { new BossBarManager(), new ChatListener(this), new ArmorLoreListener(this),
				new ArrowRecipeListener(this), new BrewingStandListener(this), enderChestListener, new GameListener(this),
				new GrappleListener(), new IronGolemListener(this), new NpcZombieListener(this), new WandListener(this),
				new InteractListener(this, mapManager), new InventoryListener(this), new JoinListener(this),
				new QuitListener(this), new BlockRestoreListener(this) })
			getServer().getPluginManager().registerEvents(l, this);

		// Each handler registers itself as a listener in its constructor.
		furnaceHandler = switch (ServerVersion.nmsVersion) {
			case "v1_6_R1" -> new FurnaceLockListenerV1_6(this);
			case "v1_6_R2" -> new FurnaceAccessListener_1_6_R2(this);
			case "v1_6_R3" -> new FurnaceAccessListener_1_6_R3(this);
			case "v1_7_R1" -> new FurnaceAccessListener_1_7_R1(this);
			case "v1_7_R2" -> new FurnaceAccessListener_1_7_R2(this);
			case "v1_7_R3" -> new FurnaceAccessListener_1_7_R3(this);
			case "v1_7_R4" -> new FurnaceAccessListener_1_7_R4(this);
			case "v1_8_R1" -> new FurnaceAccessListener_1_8_R1(this);
			case "v1_8_R2" -> new FurnaceHandlerV18R2(this);
			case "v1_8_R3" -> new FurnaceHandlerV18R3(this);
			case "v1_9_R1" -> new FurnaceHandlerV19R1(this);
			case "v1_9_R2" -> new FurnaceHandlerV19R2(this);
			case "v1_10_R1" -> new FurnaceListener110R1(this);
			case "v1_11_R1" -> new FurnaceListener111R1(this);
			case "v1_12_R1" -> new FurnaceListener112R1(this);
			case "v1_13_R1" -> new FurnaceListener113R1(this);
			case "v1_13_R2" -> new FurnaceHandler113R2(this);
			case "v1_14_R1" -> new FurnaceHandler114R1(this);
			case "v1_15_R1" -> new FurnaceHandler115R1(this);
			case "v1_16_R1" -> new FurnaceHandler116R1(this);
			case "v1_16_R2" -> new FurnaceHandler116R2(this);
			case "v1_16_R3" -> new FurnaceLockListenerV1_16(this);
			case "v1_17_R1" -> (FurnaceHandler) newHandler("furnace.FurnaceLockListenerV1_17");
			case "v1_18_R1" -> new FurnaceLockListenerV1_18(this);
			case "v1_18_R2" -> new FurnaceLockListenerV1_18R2(this);
			default -> null;
		};
		// 1.10 to 1.14 have no brewing stand handler.
		brewingStandManager = switch (ServerVersion.nmsVersion) {
			case "v1_6_R1" -> new BrewingStandGuardV1_6_R1(this);
			case "v1_6_R2" -> new BrewingStandGuardV1_6_R2(this);
			case "v1_6_R3" -> new BrewingStandGuardV1_6_R3(this);
			case "v1_7_R1" -> new BrewingStandGuardV1_7_R1(this);
			case "v1_7_R2" -> new BrewingStandListener17R2(this);
			case "v1_7_R3" -> new BrewingStandListener17R3(this);
			case "v1_7_R4" -> new BrewingStandListener17R4(this);
			case "v1_8_R1" -> new BrewingStandListener18R1(this);
			case "v1_8_R2" -> new BrewingStandListener18R2(this);
			case "v1_8_R3" -> new BrewingStandListener18R3(this);
			case "v1_9_R1" -> new BrewingStandListener19R1(this);
			case "v1_9_R2" -> new BrewingStandListener19R2(this);
			case "v1_15_R1" -> new BrewingStandListenerV1_15R1(this);
			case "v1_16_R1" -> new BrewingStandListenerV1_16R1(this);
			case "v1_16_R2" -> new BrewingStandListenerV1_16R2(this);
			case "v1_16_R3" -> new BrewingStandListenerV1_16R3(this);
			case "v1_17_R1" -> (BrewingStandManager) newHandler("brewing.BrewingStandListenerV1_17R1");
			case "v1_18_R1" -> new BrewingStandGuardV1_18_R1(this);
			case "v1_18_R2" -> new BrewingStandGuardV1_18_R2(this);
			default -> null;
		};

		// EffectUtil.sendToServer transfers players through the BungeeCord channel.
		getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		SoftDependLoader.init();
	}

	/**
	 * Builds a 1.17 handler by name: the two 1.17 classes are compiled in a pass of their own, against the
	 * 1.17 server classes, so this class cannot name them.
	 */
	private Object newHandler(String name)
	{
		try
		{
			return Class.forName("me.Solnonor." + name).getConstructor(Annihilation.class).newInstance(this);
		} catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** 0 in the lobby, then the phase 1 to 5. */
	public int getPhase()
	{
		return gameTimer.getPhase();
	}

	/** Loads the voted map, sends team players to their spawns with their kits and starts phase 1. */
	public void startGame()
	{
		lobbyManager.loadMap(mapVoting.getWinner());
		for (Player p : NmsReflection.getOnlinePlayers())
		{
			if (PlayerData.get(p).getTeam() != Team.NONE)
				sendToTeamSpawn(p);
		}
		gameTimer.start();
		// The voted maps leave the scoreboard. Players in a scoreboard team were shown the lobby objective
		// and get the game's now; a player whose join starts the game gets it from that join.
		teamManager.getTeamNames().keySet().removeAll(mapVoting.maps.values());
		teamManager.getTeamSizes().keySet().removeAll(mapVoting.maps.values());
		for (Player p : NmsReflection.getOnlinePlayers())
		{
			if (teamManager.getTeamPlayers().values().stream().anyMatch(list -> list.contains(p)))
				teamManager.sendObjective(p);
		}
	}

	/** Called when the restart countdown starts: the game time and phases stop. */
	public void endGame()
	{
		gameEnded = true;
		gameTimer.stop();
	}

	/** Ends the game once only one team keeps its nexus: that team wins. */
	public void checkWinner()
	{
		Team winner = null;
		for (int i = 0; i < 4; i++)
		{
			if (Team.getAll()[i].getNexus().isAlive())
			{
				if (winner != null)
					return;
				winner = Team.getAll()[i];
			}
		}
		if (winner != null)
			win(winner);
	}

	/** Announces the winner (NONE: an admin stopped the game), counts WINS of the online winners and LOSSES of every loser, and starts the restart countdown. */
	public void win(Team winner)
	{
		chatMessenger.announceWinner(winner);
		for (Player p : NmsReflection.getOnlinePlayers())
		{
			if (winner != Team.NONE && PlayerData.get(p).getTeam() == winner)
				statsManager.addStat(StatType.WINS, p, 1);
		}
		// Losers count online or not: a player whose nexus fell is kicked at the next respawn.
		for (Map.Entry<String, PlayerData> e : PlayerData.getAll().entrySet())
		{
			Team team = e.getValue().getTeam();
			if (winner != Team.NONE && team != Team.NONE && team != winner)
				statsManager.addStat(StatType.LOSSES, Bukkit.getOfflinePlayer(e.getKey()), 1);
		}
		new GameCountdown(this, restartCountdown).startCountdown(gameTimer.getTime(), Team.toColor(winner));
	}

	/** Puts the player in the team named (any case); during a game they go to its spawn with their kit. */
	public void joinTeam(Player p, String teamName)
	{
		Team team = Team.valueOf(teamName.toUpperCase());
		PlayerData data = PlayerData.get(p);
		Team old = data.getTeam();
		ScoreboardTeamPackets.switchTeam(p, old.name(), team.name());
		data.setTeam(team);
		playerSessions.addSession(p, data);
		teamManager.updateTeam(old);
		teamManager.updateTeam(team);
		if (getPhase() > 0)
			sendToTeamSpawn(p);
	}

	private void sendToTeamSpawn(Player p)
	{
		PlayerData data = PlayerData.get(p);
		p.teleport(data.getTeam().getSpawn());
		data.getKit().applyTo(p, data.getTeam());
		data.setKitApplied(true);
	}

	/** /vote, /stopgame and /mapeditor; false shows the command's usage. */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		String prefix = messages.getMessage("PREFIX") + " ";
		switch (command.getName())
		{
			case "vote":
				if (!(sender instanceof Player) || args.length != 1)
					return false;
				if (getPhase() > 0)
				{
					sender.sendMessage(prefix + "§cThe game has already started.");
					return true;
				}
				String map = mapVoting.vote((Player) sender, args[0]);
				sender.sendMessage(prefix + (map == null ? "§cMaps to vote for: §e" + String.join(", ", mapVoting.maps.values()) : "§7You voted for §e" + map));
				return true;
			case "stopgame":
				if (getPhase() == 0 || gameEnded)
				{
					sender.sendMessage(prefix + "§cNo game is running.");
					return true;
				}
				win(Team.NONE);
				return true;
			case "mapeditor":
				if (!(sender instanceof Player))
					return false;
				Player p = (Player) sender;
				if ((args.length == 2 || args.length == 4) && args[0].equalsIgnoreCase("create"))
				{
					// The map is an existing world of that name, loaded here if it is not loaded yet.
					if (Bukkit.getWorld(args[1]) == null)
					{
						if (!new File(Bukkit.getWorldContainer(), args[1]).isDirectory())
						{
							sender.sendMessage(prefix + "§cThere is no world named §e" + args[1]);
							return true;
						}
						Bukkit.createWorld(new WorldCreator(args[1]));
					}
					if (args.length == 4)
						mapManager.createMap(p, args[1], args[2], args[3]);
					else
						mapManager.createDefaultMap(p, args[1]);
					mapManager.startEditing(p, args[1]);
					return true;
				}
				if (args.length == 1 && args[0].equalsIgnoreCase("save") && mapManager.isEditing(p))
				{
					mapManager.saveMap(p);
					mapManager.stopEditing(p);
					return true;
				}
				return false;
		}
		return false;
	}

	public String getKitMenuTitle()
	{
		return kitMenuTitle;
	}

	public String getTeamMenuTitle()
	{
		return teamMenuTitle;
	}

	public int getScoreboardMode()
	{
		return scoreboardMode;
	}

	public List<String> getRestartCommands()
	{
		return restartCommands;
	}

	/** Names of players whose NPC zombie still stands, refused at login meanwhile. */
	public Map<String, Player> getNpcPlayers()
	{
		return npcPlayers;
	}

	public ConfigManager getConfigManager() { return configManager; }
	public StatsManager getStatsManager() { return statsManager; }
	public ChatMessenger getChatMessenger() { return chatMessenger; }
	public MapManager getMapManager() { return mapManager; }
	public LobbyManager getLobbyManager() { return lobbyManager; }
	public MessageManager getMessages() { return messages; }
	public TeamScoreboard getTeamManager() { return teamManager; }
	public MapVoting getMapVoting() { return mapVoting; }
	public ArenaManager getArenaManager() { return arenaManager; }
	public NpcManager getNpcManager() { return npcManager; }
	/** Null unless databaseEnabled or useMysql is set. */
	public Database getDatabase() { return database; }
	public GameStarter getGameStarter() { return gameStarter; }
	public PlayerSessions getPlayerSessions() { return playerSessions; }
	public DropGuard getDropGuard() { return dropGuard; }
	public GameTimer getGameTimer() { return gameTimer; }
	public NametagManager getNametagManager() { return nametagManager; }
	public GameSettings getSettings() { return settings; }
	public FurnaceHandler getFurnaceHandler() { return furnaceHandler; }
	/** Null on versions without a brewing stand handler (1.10 to 1.14). */
	public BrewingStandManager getBrewingStandManager() { return brewingStandManager; }
	public EnderChestListener getEnderChestListener() { return enderChestListener; }
}
