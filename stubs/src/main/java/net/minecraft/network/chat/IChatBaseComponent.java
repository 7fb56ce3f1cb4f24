// Stand-in for the server-internal class net.minecraft.network.chat.IChatBaseComponent (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.network.chat;

public interface IChatBaseComponent {
	/** A component of the literal text. */
	static IChatBaseComponent a(String text) {
		return new ChatComponentText(text);
	}
}
