// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect MOVEMENT_SPEED = new MobEffect("speed");
    public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect("slowness");
    public static final MobEffect POISON = new MobEffect("poison");

    private MobEffects() {}
}
