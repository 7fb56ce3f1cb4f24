// Stand-in for the server-internal class net.minecraft.network.protocol.game.PacketPlayOutNamedSoundEffect (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundCategory;
import net.minecraft.sounds.SoundEffect;

public class PacketPlayOutNamedSoundEffect implements Packet {
	private final SoundEffect sound;
	private final SoundCategory category;
	/**
	 * Keeps doubles; the real packet stores each coordinate as an int, times 8.
	 */
	private final double x;
	private final double y;
	private final double z;
	private final float volume;
	private final float pitch;

	public PacketPlayOutNamedSoundEffect(SoundEffect sound, SoundCategory category, double x, double y, double z,
			float volume, float pitch) {
		this.sound = sound;
		this.category = category;
		this.x = x;
		this.y = y;
		this.z = z;
		this.volume = volume;
		this.pitch = pitch;
	}
}
