package us.myles.ViaVersion.api.boss;

import java.util.Set;
import java.util.UUID;

/** Stand-in for the ViaVersion API abstract class us.myles.ViaVersion.api.boss.BossBar: a boss bar shown to 1.9+ clients. */
public abstract class BossBar<T> {

	public abstract String getTitle();

	public abstract BossBar setTitle(String title);

	public abstract float getHealth();

	/** @param health from 0 to 1 */
	public abstract BossBar setHealth(float health);

	public abstract BossColor getColor();

	public abstract BossBar setColor(BossColor color);

	public abstract BossStyle getStyle();

	public abstract BossBar setStyle(BossStyle style);

	public abstract BossBar addPlayer(UUID player);

	public abstract BossBar removePlayer(UUID uuid);

	public abstract Set<UUID> getPlayers();

	public abstract BossBar show();

	public abstract BossBar hide();

	public abstract boolean isVisible();
}
