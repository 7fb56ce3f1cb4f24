// Stand-in for the server-internal class net.minecraft.network.chat.IChatBaseComponent (1.17 compile shape; the stand-in server does not run 1.17).
package net.minecraft.network.chat;

public interface IChatBaseComponent {
}
