// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.world.entity;

import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

/**
 * Sizes and base attribute values as in 1.20.1.
 */
public class EntityType<T extends Entity> {
    /**
     * Each map lists only some of a type's attributes. For example, iron golem knockback
     * resistance and player attack speed and luck are absent.
     */
    public static final EntityType<IronGolem> IRON_GOLEM = new EntityType<>("iron_golem", IronGolem::new, 1.4F, 2.7F,
            Map.of(Attributes.MAX_HEALTH, 100.0D, Attributes.ATTACK_DAMAGE, 15.0D, Attributes.MOVEMENT_SPEED, 0.25D,
                    Attributes.FOLLOW_RANGE, 16.0D, Attributes.ARMOR, 0.0D));
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", Zombie::new, 0.6F, 1.95F,
            Map.of(Attributes.MAX_HEALTH, 20.0D, Attributes.ATTACK_DAMAGE, 3.0D, Attributes.MOVEMENT_SPEED, 0.23D,
                    Attributes.FOLLOW_RANGE, 35.0D, Attributes.ARMOR, 2.0D));
    public static final EntityType<Villager> VILLAGER = new EntityType<>("villager", Villager::new, 0.6F, 1.95F,
            Map.of(Attributes.MAX_HEALTH, 20.0D, Attributes.MOVEMENT_SPEED, 0.5D, Attributes.FOLLOW_RANGE, 48.0D,
                    Attributes.ARMOR, 0.0D));
    public static final EntityType<Player> PLAYER = new EntityType<>("player", Player::new, 0.6F, 1.8F,
            Map.of(Attributes.MAX_HEALTH, 20.0D, Attributes.ATTACK_DAMAGE, 1.0D, Attributes.MOVEMENT_SPEED, 0.1D,
                    Attributes.ARMOR, 0.0D));
    public static final EntityType<Arrow> ARROW = new EntityType<>("arrow", Arrow::new, 0.5F, 0.5F, Map.of());

    private final String name;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final float width;
    private final float height;
    private final Map<Attribute, Double> attributes;

    private EntityType(String name, BiFunction<EntityType<T>, Level, T> factory, float width, float height,
                       Map<Attribute, Double> attributes) {
        this.name = name;
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.attributes = attributes;
    }

    public T create(Level level) {
        return this.factory.apply(this, level);
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public Map<Attribute, Double> getAttributes() {
        return this.attributes;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
