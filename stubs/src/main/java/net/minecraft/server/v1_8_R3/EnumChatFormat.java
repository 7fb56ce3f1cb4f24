// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.EnumChatFormat (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

public enum EnumChatFormat {
	BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
	LIGHT_PURPLE, YELLOW, WHITE, OBFUSCATED, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET
}
