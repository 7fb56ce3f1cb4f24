/*
 * Wraps the ViaVersion API around one shared boss bar. init creates the bar and sets the flags,
 * and the add, remove and update methods then act on that same bar, so init must run first or they
 * fail on a null bar. On servers flagged isV1_8 it also reads ViaVersion's own config file to
 * learn whether either boss bar setting is on.
 */
package me.Solnonor.compat;

import java.io.File;

import me.Solnonor.Annihilation;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import us.myles.ViaVersion.api.Via;
import us.myles.ViaVersion.api.ViaAPI;
import us.myles.ViaVersion.api.boss.BossBar;
import us.myles.ViaVersion.api.boss.BossColor;
import us.myles.ViaVersion.api.boss.BossStyle;

public final class ViaVersionHook {
	public static ViaAPI viaApi;
	private static BossBar bossBar;
	
	public static boolean loaded = false;
	public static boolean viaRewindEnabled = false; 
	public static boolean bossBarFixEnabled = false; 
	
	public static void init() {
		viaApi = Via.getAPI();
		
		// Starts at full health 1.0 with the lobby message as its title; players are added and
		// removed by UUID.
		bossBar = viaApi.createBossBar(Annihilation.getInstance().getMessages().getMessage("BOSS_BAR_LOBBY"), 1.0f, BossColor.PINK,
				BossStyle.SOLID);
		
		loaded = true;
		
		if(ServerVersion.isV1_8) {
			// Either key being true enables the fix, and nothing resets the flag to false; the
			// file is read anew on each call, and a missing key reads as false.
			if(loadViaConfig().getBoolean("bossbar-patch")) {
				bossBarFixEnabled = true;
			}
			
			if(loadViaConfig().getBoolean("bossbar-anti-flicker")) {
				bossBarFixEnabled = true;
			}
		}
		
		if (Bukkit.getPluginManager().getPlugin("ViaRewind") != null) {
			viaRewindEnabled = true;
		}
	}
	
	public static void addPlayerToBossBar(Player player) {
		bossBar.addPlayer(player.getUniqueId());
	}
	
	public static void removePlayerFromBossBar(Player player) {
		bossBar.removePlayer(player.getUniqueId());
	}

	/**
	 * The title and health are applied to the one shared bar, so every player added to it sees the
	 * change.
	 */
	public static void updateBossBar(String text, float percent) {
		bossBar.setTitle(text);
		bossBar.setHealth(percent);
	}
	
	/**
	 * Load ViaVersion config
	 * 
	 * @return YamlConfiguration
	 */
	private static YamlConfiguration loadViaConfig() {
		// The path is relative to the server's working directory, not to this plugin's data
		// folder.
		YamlConfiguration viaConfig = YamlConfiguration.loadConfiguration(new File("plugins/ViaVersion/config.yml"));
		return viaConfig;
	}
	
	
	/**
	 * Check if ViaVersion settings are patched to fix BossBar
	 */
	private static void readBossBarConfig() {
		if(ServerVersion.isV1_8) {
			if(loadViaConfig().getBoolean("bossbar-patch")) {
				bossBarFixEnabled = true;
			}
			
			if(loadViaConfig().getBoolean("bossbar-anti-flicker")) {
				bossBarFixEnabled = true;
			}
		}
	}
}
