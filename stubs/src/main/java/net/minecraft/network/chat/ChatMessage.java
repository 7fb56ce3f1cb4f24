// Stand-in for the server-internal class net.minecraft.network.chat.ChatMessage (1.18 compile shape).
package net.minecraft.network.chat;

public class ChatMessage implements IChatBaseComponent {
	public ChatMessage(String key) {
	}
}
