/*
 * Gives a boss battle a title made from a plain string, with bar color and style constants a.
 */
package me.Solnonor.bossbar;

import java.util.UUID;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.world.BossBattle;

public final class TitledBossBattle extends BossBattle {

    public TitledBossBattle(UUID uuid, String title) {
        super(uuid, IChatBaseComponent.a(title), BossBattle.BarColor.a, BossBattle.BarStyle.a);
    }
}
