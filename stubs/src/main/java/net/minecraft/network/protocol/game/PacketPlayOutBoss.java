// Stand-in for the server-internal class net.minecraft.network.protocol.game.PacketPlayOutBoss (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.BossBattle;

/**
 * Keeps only action, id, title and progress; the real add packet also carries the bar's colour,
 * overlay and flags.
 */
public class PacketPlayOutBoss implements Packet {
	private final String action;
	private final UUID id;
	private final IChatBaseComponent title;
	private final Float progress;

	private PacketPlayOutBoss(String action, UUID id, IChatBaseComponent title, Float progress) {
		this.action = action;
		this.id = id;
		this.title = title;
		this.progress = progress;
	}

	/** Adds the bar. */
	public static PacketPlayOutBoss a(BossBattle bar) {
		return new PacketPlayOutBoss("ADD", bar.getId(), bar.getTitle(), bar.getProgress());
	}

	/** Updates the progress. */
	public static PacketPlayOutBoss b(BossBattle bar) {
		return new PacketPlayOutBoss("UPDATE_PROGRESS", bar.getId(), null, bar.getProgress());
	}

	/** Updates the title. */
	public static PacketPlayOutBoss c(BossBattle bar) {
		return new PacketPlayOutBoss("UPDATE_NAME", bar.getId(), bar.getTitle(), null);
	}
}
