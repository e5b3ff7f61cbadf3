/*
 * Draws a rarity tier by weight, then fills a stats record with random values from the config
 * ranges for that tier. The join handler calls rollRarity and then rollStatsForTier with the
 * golem's own random source. rollStatsForTier draws health, damage, speed and absorption from
 * tier-specific ranges and follow range and armor from shared ranges. It then picks an ability and
 * resets the ability's runtime counters. Every value comes from successive draws on one
 * RandomSource, so reordering the calls changes which number each stat receives.
 */
package com.solreza.minecraft.golemstats;

import com.solreza.minecraft.ModConfig;

import net.minecraft.util.RandomSource;

public final class GolemStatsRng {
    private GolemStatsRng() {
    }

    /**
     * Weighted pick over RarityTier.values() in declaration order. With weights 60, 30 and 10, a
     * draw of 0.75 gives a roll of 75, which falls to 15 after the first tier and to -15 after the
     * second, so the second tier wins. A tier of weight zero is never returned, since subtracting
     * zero never makes the roll negative.
     */
    public static RarityTier rollRarity(RandomSource random) {
        double totalWeight = 0.0D;
        for (RarityTier tier : RarityTier.values()) {
            totalWeight += tier.getWeight();
        }

        double roll = random.nextDouble() * totalWeight;
        for (RarityTier tier : RarityTier.values()) {
            roll -= tier.getWeight();
            if (roll < 0) {
                return tier;
            }
        }

        // Reached when no subtraction goes below zero, for instance when every weight is zero and
        // the roll is zero.
        return RarityTier.COMMON;
    }

    /**
     * Returns a value from the smaller bound up to, but not reaching, the larger one, because
     * nextDouble is below 1. For bounds 0.8 and 1.2, a draw of 0.25 gives 0.8 + 0.4 * 0.25 = 0.9.
     * Equal bounds return that bound, and reversed bounds are swapped first, so the order of the
     * config values does not matter.
     */
    public static double uniform(RandomSource random, double minInclusive, double maxInclusive) {
        if (maxInclusive < minInclusive) {
            double tmp = minInclusive;
            minInclusive = maxInclusive;
            maxInclusive = tmp;
        }
        return minInclusive + (maxInclusive - minInclusive) * random.nextDouble();
    }

    /**
     * Each branch reads its own config keys, and regeneration is copied straight from config
     * rather than drawn, so every golem of a tier gets the same regen.
     */
    public static void rollStatsForTier(RandomSource random, RarityTier tier, IGolemStats stats) {
        switch (tier) {
            case BROKEN -> {
                stats.setMaxHealthMultiplier(uniform(random, ModConfig.BROKEN_HEALTH_MIN.get(), ModConfig.BROKEN_HEALTH_MAX.get()));
                stats.setAttackDamageMultiplier(uniform(random, ModConfig.BROKEN_DAMAGE_MIN.get(), ModConfig.BROKEN_DAMAGE_MAX.get()));
                stats.setMovementSpeedMultiplier(uniform(random, ModConfig.BROKEN_SPEED_MIN.get(), ModConfig.BROKEN_SPEED_MAX.get()));
                stats.setRegenHpPerSecond(ModConfig.BROKEN_REGEN.get());
                stats.setAbsorptionAmount(uniform(random, ModConfig.BROKEN_ABSORPTION_MIN.get(), ModConfig.BROKEN_ABSORPTION_MAX.get()));
            }
            case COMMON -> {
                stats.setMaxHealthMultiplier(uniform(random, ModConfig.COMMON_HEALTH_MIN.get(), ModConfig.COMMON_HEALTH_MAX.get()));
                stats.setAttackDamageMultiplier(uniform(random, ModConfig.COMMON_DAMAGE_MIN.get(), ModConfig.COMMON_DAMAGE_MAX.get()));
                stats.setMovementSpeedMultiplier(uniform(random, ModConfig.COMMON_SPEED_MIN.get(), ModConfig.COMMON_SPEED_MAX.get()));
                stats.setRegenHpPerSecond(ModConfig.COMMON_REGEN.get());
                stats.setAbsorptionAmount(uniform(random, ModConfig.COMMON_ABSORPTION_MIN.get(), ModConfig.COMMON_ABSORPTION_MAX.get()));
            }
            case UNCOMMON -> {
                stats.setMaxHealthMultiplier(uniform(random, ModConfig.UNCOMMON_HEALTH_MIN.get(), ModConfig.UNCOMMON_HEALTH_MAX.get()));
                stats.setAttackDamageMultiplier(uniform(random, ModConfig.UNCOMMON_DAMAGE_MIN.get(), ModConfig.UNCOMMON_DAMAGE_MAX.get()));
                stats.setMovementSpeedMultiplier(uniform(random, ModConfig.UNCOMMON_SPEED_MIN.get(), ModConfig.UNCOMMON_SPEED_MAX.get()));
                stats.setRegenHpPerSecond(ModConfig.UNCOMMON_REGEN.get());
                stats.setAbsorptionAmount(uniform(random, ModConfig.UNCOMMON_ABSORPTION_MIN.get(), ModConfig.UNCOMMON_ABSORPTION_MAX.get()));
            }
            case RARE -> {
                stats.setMaxHealthMultiplier(uniform(random, ModConfig.RARE_HEALTH_MIN.get(), ModConfig.RARE_HEALTH_MAX.get()));
                stats.setAttackDamageMultiplier(uniform(random, ModConfig.RARE_DAMAGE_MIN.get(), ModConfig.RARE_DAMAGE_MAX.get()));
                stats.setMovementSpeedMultiplier(uniform(random, ModConfig.RARE_SPEED_MIN.get(), ModConfig.RARE_SPEED_MAX.get()));
                stats.setRegenHpPerSecond(ModConfig.RARE_REGEN.get());
                stats.setAbsorptionAmount(uniform(random, ModConfig.RARE_ABSORPTION_MIN.get(), ModConfig.RARE_ABSORPTION_MAX.get()));
            }
            case EPIC -> {
                stats.setMaxHealthMultiplier(uniform(random, ModConfig.EPIC_HEALTH_MIN.get(), ModConfig.EPIC_HEALTH_MAX.get()));
                stats.setAttackDamageMultiplier(uniform(random, ModConfig.EPIC_DAMAGE_MIN.get(), ModConfig.EPIC_DAMAGE_MAX.get()));
                stats.setMovementSpeedMultiplier(uniform(random, ModConfig.EPIC_SPEED_MIN.get(), ModConfig.EPIC_SPEED_MAX.get()));
                stats.setRegenHpPerSecond(ModConfig.EPIC_REGEN.get());
                stats.setAbsorptionAmount(uniform(random, ModConfig.EPIC_ABSORPTION_MIN.get(), ModConfig.EPIC_ABSORPTION_MAX.get()));
            }
            case LEGENDARY -> {
                stats.setMaxHealthMultiplier(uniform(random, ModConfig.LEGENDARY_HEALTH_MIN.get(), ModConfig.LEGENDARY_HEALTH_MAX.get()));
                stats.setAttackDamageMultiplier(uniform(random, ModConfig.LEGENDARY_DAMAGE_MIN.get(), ModConfig.LEGENDARY_DAMAGE_MAX.get()));
                stats.setMovementSpeedMultiplier(uniform(random, ModConfig.LEGENDARY_SPEED_MIN.get(), ModConfig.LEGENDARY_SPEED_MAX.get()));
                stats.setRegenHpPerSecond(ModConfig.LEGENDARY_REGEN.get());
                stats.setAbsorptionAmount(uniform(random, ModConfig.LEGENDARY_ABSORPTION_MIN.get(), ModConfig.LEGENDARY_ABSORPTION_MAX.get()));
            }
            case DIVINE -> {
                stats.setMaxHealthMultiplier(uniform(random, ModConfig.DIVINE_HEALTH_MIN.get(), ModConfig.DIVINE_HEALTH_MAX.get()));
                stats.setAttackDamageMultiplier(uniform(random, ModConfig.DIVINE_DAMAGE_MIN.get(), ModConfig.DIVINE_DAMAGE_MAX.get()));
                stats.setMovementSpeedMultiplier(uniform(random, ModConfig.DIVINE_SPEED_MIN.get(), ModConfig.DIVINE_SPEED_MAX.get()));
                stats.setRegenHpPerSecond(ModConfig.DIVINE_REGEN.get());
                stats.setAbsorptionAmount(uniform(random, ModConfig.DIVINE_ABSORPTION_MIN.get(), ModConfig.DIVINE_ABSORPTION_MAX.get()));
            }
        }

        // Follow range and armor use one shared range for all tiers and are drawn after the
        // tier-specific values.
        stats.setFollowRangeBlocks(uniform(random, ModConfig.FOLLOW_RANGE_MIN.get(), ModConfig.FOLLOW_RANGE_MAX.get()));
        stats.setArmorBonus(uniform(random, ModConfig.ARMOR_MIN.get(), ModConfig.ARMOR_MAX.get()));

        // Ability is rolled after the stats.
        stats.setAbility(selectAbility(random, tier));
        // Timer, charge, cooldown and stored absorption hearts are set here, so a fresh roll never
        // inherits counters from whatever the record held before.
        stats.setAbilityTimerTicks(0);
        stats.setAbilityCharged(false);
        // LEAP_STRIKE starts on its full cooldown. Every other ability is ready at once.
        stats.setAbilityCooldownTicks(stats.getAbility() == GolemAbility.LEAP_STRIKE
                ? ModConfig.LEAP_COOLDOWN_TICKS.get()
                : 0);
        stats.setAbsorptionHeartsStored(0.0D);
    }

    /**
     * Epic, legendary and divine each draw nextInt(3), giving each of their three abilities a
     * one-in-three chance, and the value 2 lands on the default branch. Every other tier returns
     * NONE without consuming a draw.
     */
    private static GolemAbility selectAbility(RandomSource random, RarityTier tier) {
        if (tier == RarityTier.EPIC) {
            return switch (random.nextInt(3)) {
                case 0 -> GolemAbility.SPEED_BURST;
                case 1 -> GolemAbility.FIRE_STRIKE;
                default -> GolemAbility.GOLEM_RESILIENCE;
            };
        }
        if (tier == RarityTier.LEGENDARY) {
            return switch (random.nextInt(3)) {
                case 0 -> GolemAbility.POISON_STRIKE;
                case 1 -> GolemAbility.LEAP_STRIKE;
                default -> GolemAbility.SLOW_STRIKE;
            };
        }
        if (tier == RarityTier.DIVINE) {
            return switch (random.nextInt(3)) {
                case 0 -> GolemAbility.HEALING_AURA;
                case 1 -> GolemAbility.ARROW_TURRET;
                default -> GolemAbility.LIFESTEAL;
            };
        }
        return GolemAbility.NONE;
    }
}
