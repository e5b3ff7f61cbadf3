/*
 * Runs each golem's ability on the server through Forge event handlers, using the golem's stats
 * capability as state shared between ticks. Each tick, the timer-based abilities count the stats'
 * ability timer up to a configured interval, then fire and reset it. Leap strike instead counts a
 * cooldown down and then holds a charged flag until a target appears. On hurt events, resilience
 * scales the damage a golem takes by how many golems are nearby, strike abilities affect whatever
 * a golem damages, and lifesteal grows the golem's absorption. Arrows from arrow-turret golems are
 * cancelled against golems and villagers at both the attack and the hurt stage.
 */
package com.solreza.minecraft.golemstats;

import com.solreza.minecraft.ModConfig;

import java.util.Comparator;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus, so the static handlers below are found without manual
 * registration.
 */
@Mod.EventBusSubscriber(modid = "iron_rng", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GolemAbilityEvents {
    private GolemAbilityEvents() {}

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Only the server-side golem is processed, and only once its stats are initialized, since
        // until then the stats hold default values.
        if (!(event.getEntity() instanceof IronGolem golem) || golem.level().isClientSide()) {
            return;
        }

        golem.getCapability(GolemStatsProvider.GOLEM_STATS_CAPABILITY).ifPresent(stats -> {
            if (!stats.isInitialized()) {
                return;
            }

            // Only abilities that act without an attack are ticked here; strike, lifesteal and
            // resilience are handled in onLivingHurt.
            switch (stats.getAbility()) {
                case HEALING_AURA -> tickHealingAura(golem, stats);
                case ARROW_TURRET -> tickArrowTurret(golem, stats);
                case LEAP_STRIKE -> tickLeapStrike(golem, stats);
                case SPEED_BURST -> tickSpeedBurst(golem, stats);
                default -> {
                }
            }
        });
    }

    private static void tickHealingAura(IronGolem golem, IGolemStats stats) {
        // The timer advances by one per call and is only stored while below the interval; with an
        // interval of 40 the aura fires on the 40th call, and the reset to zero starts the next
        // cycle.
        int timer = stats.getAbilityTimerTicks() + 1;
        if (timer < ModConfig.HEALING_AURA_INTERVAL_TICKS.get()) {
            stats.setAbilityTimerTicks(timer);
            return;
        }

        stats.setAbilityTimerTicks(0);
        double radius = ModConfig.HEALING_AURA_RADIUS.get();
        // inflate grows the box by the radius on every side, so the area is a box rather than a
        // sphere; the golem itself passes the IronGolem filter and is healed too.
        AABB area = golem.getBoundingBox().inflate(radius);
        List<LivingEntity> targets = golem.level().getEntitiesOfClass(
                LivingEntity.class,
                area,
                entity -> entity instanceof IronGolem || entity instanceof Villager
        );

        float amount = ModConfig.HEALING_AURA_HEAL_AMOUNT.get().floatValue();
        for (LivingEntity target : targets) {
            // Healing is capped at the missing health: with max 100, health 95 and amount 10, only
            // 5 is healed; targets at full health are skipped.
            if (target.getHealth() >= target.getMaxHealth()) {
                continue;
            }
            float missing = target.getMaxHealth() - target.getHealth();
            target.heal(Math.min(amount, missing));
        }
    }

    private static void tickArrowTurret(IronGolem golem, IGolemStats stats) {
        int timer = stats.getAbilityTimerTicks() + 1;
        if (timer < ModConfig.ARROW_TURRET_INTERVAL_TICKS.get()) {
            stats.setAbilityTimerTicks(timer);
            return;
        }

        stats.setAbilityTimerTicks(0);
        double radius = ModConfig.ARROW_TURRET_SEARCH_RADIUS.get();
        AABB area = golem.getBoundingBox().inflate(radius);
        // Picks the closest hostile monster by squared distance, excluding the golem and its
        // allies; when none is in range the result is null.
        LivingEntity target = golem.level().getEntitiesOfClass(
                        LivingEntity.class,
                        area,
                        entity -> entity instanceof Monster && entity != golem && !entity.isAlliedTo(golem)
                ).stream()
                .min(Comparator.comparingDouble(golem::distanceToSqr))
                .orElse(null);

        if (target == null) {
            return;
        }

        // The golem is passed as owner, which is how the hurt and attack handlers later recognize
        // turret arrows.
        Arrow arrow = new Arrow(golem.level(), golem);
        // The arrow spawns at the golem's horizontal centre, just below eye height.
        arrow.setPos(golem.getX(), golem.getEyeY() - 0.1D, golem.getZ());

        // The vector is not normalized here because shoot normalizes it, so only the configured
        // speed sets velocity, with an inaccuracy of 1.0.
        Vec3 direction = target.getEyePosition().subtract(arrow.position());
        arrow.shoot(direction.x, direction.y, direction.z, ModConfig.ARROW_TURRET_SPEED.get().floatValue(), 1.0F);
        arrow.setBaseDamage(ModConfig.ARROW_TURRET_DAMAGE.get());
        golem.level().addFreshEntity(arrow);
    }

    private static void tickSpeedBurst(IronGolem golem, IGolemStats stats) {
        int timer = stats.getAbilityTimerTicks() + 1;
        if (timer < ModConfig.SPEED_BURST_INTERVAL_TICKS.get()) {
            stats.setAbilityTimerTicks(timer);
            return;
        }

        // Whenever the configured duration is longer than the interval, the effect is reapplied
        // before it ends and the golem stays fast continuously.
        stats.setAbilityTimerTicks(0);
        golem.addEffect(new MobEffectInstance(
                MobEffects.MOVEMENT_SPEED,
                ModConfig.SPEED_BURST_DURATION_TICKS.get(),
                ModConfig.SPEED_BURST_AMPLIFIER.get()
        ));
    }

    private static void tickLeapStrike(IronGolem golem, IGolemStats stats) {
        // While uncharged, the cooldown drops by one per tick; on the tick it is found at zero the
        // leap becomes charged and the search below runs in that same tick.
        if (!stats.isAbilityCharged()) {
            int cooldown = stats.getAbilityCooldownTicks();
            if (cooldown > 0) {
                stats.setAbilityCooldownTicks(cooldown - 1);
                return;
            }
            stats.setAbilityCharged(true);
        }

        // A charged golem searches every tick until a target appears, so the leap fires as soon as
        // a monster comes into range.
        double radius = ModConfig.LEAP_SEARCH_RADIUS.get();
        LivingEntity target = golem.level().getEntitiesOfClass(
                        LivingEntity.class,
                        golem.getBoundingBox().inflate(radius),
                        entity -> entity instanceof Monster && entity != golem && !entity.isAlliedTo(golem)
                ).stream()
                .min(Comparator.comparingDouble(golem::distanceToSqr))
                .orElse(null);

        if (target == null) {
            return;
        }

        Vec3 horizontal = target.position().subtract(golem.position());
        // The vertical offset is dropped so the push is horizontal, plus the fixed vertical
        // strength set below.
        Vec3 direction = new Vec3(horizontal.x, 0.0D, horizontal.z);
        // A near-zero vector is left unnormalized to avoid dividing by zero; if the target is
        // straight above, the golem leaps almost straight up.
        if (direction.lengthSqr() > 1.0E-6D) {
            direction = direction.normalize();
        }

        golem.setDeltaMovement(
                direction.x * ModConfig.LEAP_HORIZONTAL_STRENGTH.get(),
                ModConfig.LEAP_VERTICAL_STRENGTH.get(),
                direction.z * ModConfig.LEAP_HORIZONTAL_STRENGTH.get()
        );
        // hurtMarked makes the server send the new velocity to clients.
        golem.hurtMarked = true;

        // With a cooldown of 100, the countdown reaches zero after 100 ticks and the next leap can
        // fire at the earliest on the 101st tick.
        stats.setAbilityCharged(false);
        stats.setAbilityCooldownTicks(ModConfig.LEAP_COOLDOWN_TICKS.get());
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Resilience runs first and scales the damage this golem takes; other golems in the box
        // count, and the golem itself does not.
        if (event.getEntity() instanceof IronGolem golem) {
            golem.getCapability(GolemStatsProvider.GOLEM_STATS_CAPABILITY).ifPresent(stats -> {
                if (!stats.isInitialized() || stats.getAbility() != GolemAbility.GOLEM_RESILIENCE) {
                    return;
                }

                double radius = ModConfig.GOLEM_RESILIENCE_RADIUS.get();
                int nearbyGolems = golem.level().getEntitiesOfClass(
                        IronGolem.class,
                        golem.getBoundingBox().inflate(radius),
                        other -> other != golem
                ).size();

                // Example: 3 nearby golems at 0.1 each give 0.3, so 10 damage becomes 7; the
                // reduction never exceeds the configured maximum.
                double reduction = Math.min(
                        ModConfig.GOLEM_RESILIENCE_MAX_REDUCTION.get(),
                        nearbyGolems * ModConfig.GOLEM_RESILIENCE_PER_GOLEM.get()
                );
                if (reduction > 0.0D) {
                    event.setAmount((float) (event.getAmount() * (1.0D - reduction)));
                }
            });
        }

        // Turret arrows never hurt golems or villagers; cancelling here also stops any strike
        // effect or lifesteal below.
        if (event.getSource().getDirectEntity() instanceof Arrow arrow
                && arrow.getOwner() instanceof IronGolem shooter
                && isDivineArrowTurret(shooter)
                && (event.getEntity() instanceof IronGolem || event.getEntity() instanceof Villager)) {
            event.setCanceled(true);
            return;
        }

        // getEntity is the attacker behind the damage rather than the projectile, so a golem's own
        // arrows count as its attacks.
        if (!(event.getSource().getEntity() instanceof IronGolem golem)) {
            return;
        }
        if (golem.level().isClientSide()) {
            return;
        }
        // Golems and villagers hit by a golem get no strike effect and give no lifesteal.
        if (event.getEntity() == golem || event.getEntity() instanceof IronGolem || event.getEntity() instanceof Villager) {
            return;
        }

        golem.getCapability(GolemStatsProvider.GOLEM_STATS_CAPABILITY).ifPresent(stats -> {
            if (!stats.isInitialized()) {
                return;
            }

            switch (stats.getAbility()) {
                case POISON_STRIKE -> event.getEntity().addEffect(new MobEffectInstance(
                        MobEffects.POISON,
                        ModConfig.POISON_DURATION_TICKS.get(),
                        ModConfig.POISON_AMPLIFIER.get()
                ));
                case SLOW_STRIKE -> event.getEntity().addEffect(new MobEffectInstance(
                        MobEffects.MOVEMENT_SLOWDOWN,
                        ModConfig.SLOW_DURATION_TICKS.get(),
                        ModConfig.SLOW_AMPLIFIER.get()
                ));
                // Ticks are converted to whole seconds, rounding up, with a minimum of 1: 30 ticks
                // gives (30+19)/20 = 2 seconds, and 0 ticks gives 1.
                case FIRE_STRIKE -> event.getEntity().setSecondsOnFire(Math.max(
                        1,
                        (ModConfig.FIRE_STRIKE_DURATION_TICKS.get() + 19) / 20
                ));
                case LIFESTEAL -> {
                    // Starts from the larger of the golem's live absorption and the stored total.
                    // Example: damage 8, percent 0.25, current 3 and cap 10 give 3+2=5; any result
                    // above the cap is clamped to it.
                    double current = Math.max(golem.getAbsorptionAmount(), stats.getAbsorptionHeartsStored());
                    double gain = event.getAmount() * ModConfig.LIFESTEAL_PERCENT.get();
                    double next = Math.min(ModConfig.LIFESTEAL_MAX_ABSORPTION.get(), current + gain);
                    golem.setAbsorptionAmount((float) next);
                    stats.setAbsorptionHeartsStored(next);
                }
                default -> {
                }
            }
        });
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Cancelling at the attack stage stops turret arrows from hitting golems and villagers at
        // all; onLivingHurt repeats the same check.
        if (event.getSource().getDirectEntity() instanceof Arrow arrow
                && arrow.getOwner() instanceof IronGolem shooter
                && isDivineArrowTurret(shooter)
                && (event.getEntity() instanceof IronGolem || event.getEntity() instanceof Villager)) {
            event.setCanceled(true);
        }
    }

    /**
     * A golem without the capability, or with uninitialized stats, does not count as a turret.
     */
    private static boolean isDivineArrowTurret(IronGolem shooter) {
        return shooter.getCapability(GolemStatsProvider.GOLEM_STATS_CAPABILITY).resolve()
                .map(stats -> stats.isInitialized()
                        && stats.getAbility() == GolemAbility.ARROW_TURRET)
                .orElse(false);
    }
}
