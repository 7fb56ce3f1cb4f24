// Stand-in for the server-internal class net.minecraft.server.v1_14_R1.ChatMessage (compile shape only; the stand-in server does not run v1_14_R1).
package net.minecraft.server.v1_14_R1;

public class ChatMessage implements IChatBaseComponent {
	public ChatMessage(String key, Object... args) {
	}
}
