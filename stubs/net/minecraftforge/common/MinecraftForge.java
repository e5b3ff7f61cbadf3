// Stand-in for Forge 47 (not the real library).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public final class MinecraftForge {
    /**
     * The stand-in host makes a new one each time it boots the game.
     */
    public static EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {}
}
