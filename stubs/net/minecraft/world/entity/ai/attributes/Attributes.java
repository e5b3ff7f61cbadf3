// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /**
     * Only five of Minecraft's attributes exist here.
     */
    public static final Attribute MAX_HEALTH = new Attribute("generic.max_health");
    public static final Attribute ATTACK_DAMAGE = new Attribute("generic.attack_damage");
    public static final Attribute MOVEMENT_SPEED = new Attribute("generic.movement_speed");
    public static final Attribute FOLLOW_RANGE = new Attribute("generic.follow_range");
    public static final Attribute ARMOR = new Attribute("generic.armor");

    private Attributes() {}
}
