// Stand-in for the server-internal class net.minecraft.network.chat.ChatComponentText (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.network.chat;

/** A literal text component. */
public class ChatComponentText implements IChatBaseComponent {
	private final String text;

	public ChatComponentText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
