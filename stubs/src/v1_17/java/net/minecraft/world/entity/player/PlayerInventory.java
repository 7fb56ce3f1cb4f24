// Stand-in for the server-internal class net.minecraft.world.entity.player.PlayerInventory (1.17 compile shape; the stand-in server does not run 1.17).
package net.minecraft.world.entity.player;

public class PlayerInventory {
}
