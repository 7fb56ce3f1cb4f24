// Stand-in for the server-internal class net.minecraft.core.IRegistry (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.sounds.SoundEffect;

/** Entries by key. The stand-in knows no game data, so it registers an entry for a key when first asked. */
public class IRegistry<T> {
	/** The sound events. */
	public static final IRegistry<SoundEffect> R = new IRegistry<>(SoundEffect::new);

	private final Map<MinecraftKey, T> entries = new ConcurrentHashMap<>();
	private final Function<MinecraftKey, T> factory;

	private IRegistry(Function<MinecraftKey, T> factory) {
		this.factory = factory;
	}

	public T a(MinecraftKey key) {
		return entries.computeIfAbsent(key, factory);
	}
}
