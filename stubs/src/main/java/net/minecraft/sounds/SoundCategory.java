// Stand-in for the server-internal class net.minecraft.sounds.SoundCategory (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.sounds;

public enum SoundCategory {
	MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE
}
