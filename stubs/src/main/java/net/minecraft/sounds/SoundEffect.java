// Stand-in for the server-internal class net.minecraft.sounds.SoundEffect (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.sounds;

import net.minecraft.resources.MinecraftKey;

public class SoundEffect {
	private final MinecraftKey key;

	public SoundEffect(MinecraftKey key) {
		this.key = key;
	}

	@Override
	public String toString() {
		return key.toString();
	}
}
