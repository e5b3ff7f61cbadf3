// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * What struck (the direct entity) and who is credited (the entity): both the attacker for a melee
 * hit, the arrow and its owner for an arrow.
 */
public class DamageSource {
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Entity directEntity, Entity causingEntity) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Entity getDirectEntity() {
        return this.directEntity;
    }

    public Entity getEntity() {
        return this.causingEntity;
    }
}
