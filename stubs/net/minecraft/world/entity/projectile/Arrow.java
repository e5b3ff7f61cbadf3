// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Flies by its velocity, without gravity, and hurts the first living entity other than its owner
 * whose box it passes through by its base damage; gone after that or after 100 ticks.
 */
public class Arrow extends Entity {
    private Entity owner;
    private double baseDamage = 2.0D;

    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    public Arrow(Level level, LivingEntity shooter) {
        this(EntityType.ARROW, level);
        this.owner = shooter;
        setPos(shooter.getX(), shooter.getEyeY() - 0.1D, shooter.getZ());
    }

    public Entity getOwner() {
        return this.owner;
    }

    public void setBaseDamage(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 direction = new Vec3(x, y, z).normalize();
        double spread = 0.0075D * inaccuracy;
        setDeltaMovement(new Vec3(direction.x + this.random.nextGaussian() * spread,
                direction.y + this.random.nextGaussian() * spread,
                direction.z + this.random.nextGaussian() * spread).scale(velocity));
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 start = position();
        // Ten steps a tick, each shorter than any living entity's box is wide.
        for (int step = 1; step <= 10; step++) {
            Vec3 at = start.add(getDeltaMovement().scale(step / 10.0D));
            List<LivingEntity> hit = level().getEntitiesOfClass(LivingEntity.class,
                    new AABB(at.x, at.y, at.z, at.x, at.y, at.z).inflate(0.3D), entity -> entity != this.owner);
            if (!hit.isEmpty()) {
                hit.get(0).hurt(new DamageSource(this, this.owner), (float) this.baseDamage);
                discard();
                return;
            }
        }
        setPos(start.x + getDeltaMovement().x, start.y + getDeltaMovement().y, start.z + getDeltaMovement().z);
        if (this.tickCount >= 100) {
            discard();
        }
    }
}
