// Stand-in for the server-internal class net.minecraft.world.entity.player.PlayerInventory (1.18 compile shape).
package net.minecraft.world.entity.player;

public class PlayerInventory {
}
