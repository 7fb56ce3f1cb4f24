/*
 * Gives ViaVersion's API on a Bukkit server. A player's protocol version is read from
 * ClientVersions by name, and a UUID is matched against the online players, with -1 when none
 * matches. Each boss bar made through the API is added to the list that getBars returns, and the
 * bar only stores its settings.
 */
package us.myles.ViaVersion;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import standin.ClientVersions;
import us.myles.ViaVersion.api.ViaAPI;
import us.myles.ViaVersion.api.boss.BossBar;
import us.myles.ViaVersion.api.boss.BossColor;
import us.myles.ViaVersion.api.boss.BossStyle;

/**
 * Stand-in for the ViaVersion plugin (us.myles.ViaVersion.ViaVersionPlugin). Client versions come from
 * standin.ClientVersions; a boss bar holds its title, health, colour, style and players.
 */
public class ViaVersionPlugin extends JavaPlugin {

	private final ViaAPI<Player> api = new Api();
	private final List<Bar> bars = new CopyOnWriteArrayList<>();

	public ViaAPI<Player> getApi() {
		return api;
	}

	/** Stand-in glue: the boss bars made through the API, the first made first. */
	public List<Bar> getBars() {
		return bars;
	}

	private final class Api implements ViaAPI<Player> {

		@Override
		public int getPlayerVersion(Player player) {
			return ClientVersions.get(player.getName());
		}

		@Override
		public int getPlayerVersion(UUID uuid) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				if (player.getUniqueId().equals(uuid)) {
					return getPlayerVersion(player);
				}
			}
			return -1;
		}

		@Override
		public String getVersion() {
			return getDescription().getVersion();
		}

		@Override
		public BossBar createBossBar(String title, BossColor color, BossStyle style) {
			return createBossBar(title, 1F, color, style);
		}

		@Override
		public BossBar createBossBar(String title, float health, BossColor color, BossStyle style) {
			Bar bar = new Bar(title, health, color, style);
			bars.add(bar);
			return bar;
		}
	}

	/** A boss bar's state. */
	public static final class Bar extends BossBar<Player> {

		private String title;
		private float health;
		private BossColor color;
		private BossStyle style;
		private boolean visible = true;
		private final Set<UUID> players = ConcurrentHashMap.newKeySet();

		Bar(String title, float health, BossColor color, BossStyle style) {
			if (health < 0 || health > 1) {
				throw new IllegalArgumentException("Health must be between 0 and 1");
			}
			this.title = title;
			this.health = health;
			this.color = color;
			this.style = style;
		}

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public BossBar setTitle(String title) {
			this.title = title;
			return this;
		}

		@Override
		public float getHealth() {
			return health;
		}

		@Override
		public BossBar setHealth(float health) {
			if (health < 0 || health > 1) {
				throw new IllegalArgumentException("Health must be between 0 and 1");
			}
			this.health = health;
			return this;
		}

		@Override
		public BossColor getColor() {
			return color;
		}

		@Override
		public BossBar setColor(BossColor color) {
			this.color = color;
			return this;
		}

		@Override
		public BossStyle getStyle() {
			return style;
		}

		@Override
		public BossBar setStyle(BossStyle style) {
			this.style = style;
			return this;
		}

		@Override
		public BossBar addPlayer(UUID player) {
			players.add(player);
			return this;
		}

		@Override
		public BossBar removePlayer(UUID uuid) {
			players.remove(uuid);
			return this;
		}

		@Override
		public Set<UUID> getPlayers() {
			return Set.copyOf(players);
		}

		@Override
		public BossBar show() {
			// Only the flag changes. Real ViaVersion sends boss-bar packets to the bar's players,
			// and this stub sends none.
			visible = true;
			return this;
		}

		@Override
		public BossBar hide() {
			visible = false;
			return this;
		}

		@Override
		public boolean isVisible() {
			return visible;
		}
	}
}
