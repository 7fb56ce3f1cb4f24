// Stand-in for the server-internal class net.minecraft.world.BossBattle (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.IChatBaseComponent;

public abstract class BossBattle {
	private final UUID id;
	private final IChatBaseComponent title;
	private float progress = 1.0F;

	public BossBattle(UUID id, IChatBaseComponent title, BarColor color, BarStyle style) {
		this.id = id;
		this.title = title;
	}

	public UUID getId() {
		return id;
	}

	public IChatBaseComponent getTitle() {
		return title;
	}

	public float getProgress() {
		return progress;
	}

	/** Sets the progress, 0 to 1. */
	public void a(float progress) {
		this.progress = progress;
	}

	/** The bar colours; a is pink. */
	public enum BarColor {
		a
	}

	/** The bar styles; a is one solid bar. */
	public enum BarStyle {
		a
	}
}
