// Stand-in for the server-internal class net.minecraft.network.chat.ChatMessage (1.17 compile shape; the stand-in server does not run 1.17).
package net.minecraft.network.chat;

public class ChatMessage implements IChatBaseComponent {
	public ChatMessage(String key) {
	}
}
