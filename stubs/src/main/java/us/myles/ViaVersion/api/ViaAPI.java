package us.myles.ViaVersion.api;

import java.util.UUID;

import us.myles.ViaVersion.api.boss.BossBar;
import us.myles.ViaVersion.api.boss.BossColor;
import us.myles.ViaVersion.api.boss.BossStyle;

/** Stand-in for the ViaVersion API interface us.myles.ViaVersion.api.ViaAPI. */
public interface ViaAPI<T> {

	/** The protocol version of the player's client. */
	int getPlayerVersion(T player);

	int getPlayerVersion(UUID uuid);

	String getVersion();

	BossBar createBossBar(String title, BossColor color, BossStyle style);

	BossBar createBossBar(String title, float health, BossColor color, BossStyle style);
}
