/*
 * Declares a Forge configuration spec with three sections: a roll weight for each rarity, a block
 * of stat ranges for each rarity tier, and global and ability settings. Each entry is exposed as a
 * public handle. The static initializer defines every entry in a fixed order on one shared
 * builder, calls defineTier once per tier, and then builds SPEC. When a config event arrives for
 * SPEC, onLoad copies the seven weights into plain static doubles, and getWeight returns them by
 * tier. Until that first event, those doubles keep Java's default of 0.0.
 */
package com.solreza.minecraft;

import com.solreza.minecraft.golemstats.RarityTier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "iron_rng", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModConfig {
    /**
     * Every define call on this single builder adds its key under the builder's current section
     * path. Each push must therefore be matched by a pop, and all definitions must happen before
     * build is called at the end of the static block.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * These are handles to the seven weight entries, each declared with the range 0 to 1000. They
     * are read once per config event in onLoad rather than on every lookup.
     */
    public static final ForgeConfigSpec.DoubleValue WEIGHT_BROKEN;
    public static final ForgeConfigSpec.DoubleValue WEIGHT_COMMON;
    public static final ForgeConfigSpec.DoubleValue WEIGHT_UNCOMMON;
    public static final ForgeConfigSpec.DoubleValue WEIGHT_RARE;
    public static final ForgeConfigSpec.DoubleValue WEIGHT_EPIC;
    public static final ForgeConfigSpec.DoubleValue WEIGHT_LEGENDARY;
    public static final ForgeConfigSpec.DoubleValue WEIGHT_DIVINE;

    /**
     * The per-tier handles cannot be assigned inside defineTier because they are static finals.
     * Each group of nine is copied from the scratch slots in the static block right after that
     * tier's defineTier call.
     */
    public static final ForgeConfigSpec.DoubleValue BROKEN_HEALTH_MIN;
    public static final ForgeConfigSpec.DoubleValue BROKEN_HEALTH_MAX;
    public static final ForgeConfigSpec.DoubleValue BROKEN_DAMAGE_MIN;
    public static final ForgeConfigSpec.DoubleValue BROKEN_DAMAGE_MAX;
    public static final ForgeConfigSpec.DoubleValue BROKEN_SPEED_MIN;
    public static final ForgeConfigSpec.DoubleValue BROKEN_SPEED_MAX;
    public static final ForgeConfigSpec.DoubleValue BROKEN_REGEN;
    public static final ForgeConfigSpec.DoubleValue BROKEN_ABSORPTION_MIN;
    public static final ForgeConfigSpec.DoubleValue BROKEN_ABSORPTION_MAX;

    public static final ForgeConfigSpec.DoubleValue COMMON_HEALTH_MIN;
    public static final ForgeConfigSpec.DoubleValue COMMON_HEALTH_MAX;
    public static final ForgeConfigSpec.DoubleValue COMMON_DAMAGE_MIN;
    public static final ForgeConfigSpec.DoubleValue COMMON_DAMAGE_MAX;
    public static final ForgeConfigSpec.DoubleValue COMMON_SPEED_MIN;
    public static final ForgeConfigSpec.DoubleValue COMMON_SPEED_MAX;
    public static final ForgeConfigSpec.DoubleValue COMMON_REGEN;
    public static final ForgeConfigSpec.DoubleValue COMMON_ABSORPTION_MIN;
    public static final ForgeConfigSpec.DoubleValue COMMON_ABSORPTION_MAX;

    public static final ForgeConfigSpec.DoubleValue UNCOMMON_HEALTH_MIN;
    public static final ForgeConfigSpec.DoubleValue UNCOMMON_HEALTH_MAX;
    public static final ForgeConfigSpec.DoubleValue UNCOMMON_DAMAGE_MIN;
    public static final ForgeConfigSpec.DoubleValue UNCOMMON_DAMAGE_MAX;
    public static final ForgeConfigSpec.DoubleValue UNCOMMON_SPEED_MIN;
    public static final ForgeConfigSpec.DoubleValue UNCOMMON_SPEED_MAX;
    public static final ForgeConfigSpec.DoubleValue UNCOMMON_REGEN;
    public static final ForgeConfigSpec.DoubleValue UNCOMMON_ABSORPTION_MIN;
    public static final ForgeConfigSpec.DoubleValue UNCOMMON_ABSORPTION_MAX;

    public static final ForgeConfigSpec.DoubleValue RARE_HEALTH_MIN;
    public static final ForgeConfigSpec.DoubleValue RARE_HEALTH_MAX;
    public static final ForgeConfigSpec.DoubleValue RARE_DAMAGE_MIN;
    public static final ForgeConfigSpec.DoubleValue RARE_DAMAGE_MAX;
    public static final ForgeConfigSpec.DoubleValue RARE_SPEED_MIN;
    public static final ForgeConfigSpec.DoubleValue RARE_SPEED_MAX;
    public static final ForgeConfigSpec.DoubleValue RARE_REGEN;
    public static final ForgeConfigSpec.DoubleValue RARE_ABSORPTION_MIN;
    public static final ForgeConfigSpec.DoubleValue RARE_ABSORPTION_MAX;

    public static final ForgeConfigSpec.DoubleValue EPIC_HEALTH_MIN;
    public static final ForgeConfigSpec.DoubleValue EPIC_HEALTH_MAX;
    public static final ForgeConfigSpec.DoubleValue EPIC_DAMAGE_MIN;
    public static final ForgeConfigSpec.DoubleValue EPIC_DAMAGE_MAX;
    public static final ForgeConfigSpec.DoubleValue EPIC_SPEED_MIN;
    public static final ForgeConfigSpec.DoubleValue EPIC_SPEED_MAX;
    public static final ForgeConfigSpec.DoubleValue EPIC_REGEN;
    public static final ForgeConfigSpec.DoubleValue EPIC_ABSORPTION_MIN;
    public static final ForgeConfigSpec.DoubleValue EPIC_ABSORPTION_MAX;

    public static final ForgeConfigSpec.DoubleValue LEGENDARY_HEALTH_MIN;
    public static final ForgeConfigSpec.DoubleValue LEGENDARY_HEALTH_MAX;
    public static final ForgeConfigSpec.DoubleValue LEGENDARY_DAMAGE_MIN;
    public static final ForgeConfigSpec.DoubleValue LEGENDARY_DAMAGE_MAX;
    public static final ForgeConfigSpec.DoubleValue LEGENDARY_SPEED_MIN;
    public static final ForgeConfigSpec.DoubleValue LEGENDARY_SPEED_MAX;
    public static final ForgeConfigSpec.DoubleValue LEGENDARY_REGEN;
    public static final ForgeConfigSpec.DoubleValue LEGENDARY_ABSORPTION_MIN;
    public static final ForgeConfigSpec.DoubleValue LEGENDARY_ABSORPTION_MAX;

    public static final ForgeConfigSpec.DoubleValue DIVINE_HEALTH_MIN;
    public static final ForgeConfigSpec.DoubleValue DIVINE_HEALTH_MAX;
    public static final ForgeConfigSpec.DoubleValue DIVINE_DAMAGE_MIN;
    public static final ForgeConfigSpec.DoubleValue DIVINE_DAMAGE_MAX;
    public static final ForgeConfigSpec.DoubleValue DIVINE_SPEED_MIN;
    public static final ForgeConfigSpec.DoubleValue DIVINE_SPEED_MAX;
    public static final ForgeConfigSpec.DoubleValue DIVINE_REGEN;
    public static final ForgeConfigSpec.DoubleValue DIVINE_ABSORPTION_MIN;
    public static final ForgeConfigSpec.DoubleValue DIVINE_ABSORPTION_MAX;

    /**
     * These are global bounds shared by all tiers. Each key is checked only against its own
     * declared range, so the spec does not keep a min value at or below its matching max.
     */
    public static final ForgeConfigSpec.DoubleValue FOLLOW_RANGE_MIN;
    public static final ForgeConfigSpec.DoubleValue FOLLOW_RANGE_MAX;
    public static final ForgeConfigSpec.DoubleValue ARMOR_MIN;
    public static final ForgeConfigSpec.DoubleValue ARMOR_MAX;

    /**
     * Interval and duration settings here are integer game ticks. At the standard 20 ticks per
     * second, the 12000 upper bound is ten minutes and the healing default of 140 is seven
     * seconds.
     */
    public static final ForgeConfigSpec.IntValue HEALING_AURA_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue HEALING_AURA_HEAL_AMOUNT;
    public static final ForgeConfigSpec.DoubleValue HEALING_AURA_RADIUS;

    public static final ForgeConfigSpec.IntValue ARROW_TURRET_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue ARROW_TURRET_SEARCH_RADIUS;
    public static final ForgeConfigSpec.DoubleValue ARROW_TURRET_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue ARROW_TURRET_SPEED;

    public static final ForgeConfigSpec.DoubleValue LIFESTEAL_PERCENT;
    public static final ForgeConfigSpec.DoubleValue LIFESTEAL_MAX_ABSORPTION;
    public static final ForgeConfigSpec.IntValue POISON_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue POISON_AMPLIFIER;

    public static final ForgeConfigSpec.IntValue LEAP_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.DoubleValue LEAP_SEARCH_RADIUS;
    public static final ForgeConfigSpec.DoubleValue LEAP_HORIZONTAL_STRENGTH;
    public static final ForgeConfigSpec.DoubleValue LEAP_VERTICAL_STRENGTH;
    public static final ForgeConfigSpec.IntValue SLOW_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue SLOW_AMPLIFIER;

    public static final ForgeConfigSpec.IntValue SPEED_BURST_INTERVAL_TICKS;
    public static final ForgeConfigSpec.IntValue SPEED_BURST_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue SPEED_BURST_AMPLIFIER;
    public static final ForgeConfigSpec.IntValue FIRE_STRIKE_DURATION_TICKS;

    public static final ForgeConfigSpec.DoubleValue GOLEM_RESILIENCE_RADIUS;
    public static final ForgeConfigSpec.DoubleValue GOLEM_RESILIENCE_PER_GOLEM;
    public static final ForgeConfigSpec.DoubleValue GOLEM_RESILIENCE_MAX_REDUCTION;

    /**
     * These are cached copies of the weight handles, written only by onLoad. They are public and
     * not final, so any code can overwrite them, and they stay 0.0 until a config event for SPEC
     * has run.
     */
    public static double weightBroken;
    public static double weightCommon;
    public static double weightUncommon;
    public static double weightRare;
    public static double weightEpic;
    public static double weightLegendary;
    public static double weightDivine;

    // Scratch slots filled by defineTier and copied into the per-tier constants.
    private static ForgeConfigSpec.DoubleValue tierHealthMin;
    /**
     * Each defineTier call overwrites all nine slots. A tier's copies must therefore be taken
     * before the next defineTier call, or that tier would receive the next tier's handles.
     */
    private static ForgeConfigSpec.DoubleValue tierHealthMax;
    private static ForgeConfigSpec.DoubleValue tierDamageMin;
    private static ForgeConfigSpec.DoubleValue tierDamageMax;
    private static ForgeConfigSpec.DoubleValue tierSpeedMin;
    private static ForgeConfigSpec.DoubleValue tierSpeedMax;
    private static ForgeConfigSpec.DoubleValue tierRegen;
    private static ForgeConfigSpec.DoubleValue tierAbsMin;
    private static ForgeConfigSpec.DoubleValue tierAbsMax;

    /**
     * SPEC is assigned last in the static block. onLoad compares incoming configs against it by
     * reference.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // The seven weight keys are placed in a "rarity_weights" section of the config file.
        BUILDER.push("rarity_weights");
        // The seven defaults add up to 20 + 55 + 15 + 7 + 2.5 + 0.5 + 0.325 = 100.325, so each
        // default is close to a percentage but not an exact one.
        WEIGHT_BROKEN = BUILDER.defineInRange("broken", 20.0D, 0.0D, 1000.0D);
        WEIGHT_COMMON = BUILDER.defineInRange("common", 55.0D, 0.0D, 1000.0D);
        WEIGHT_UNCOMMON = BUILDER.defineInRange("uncommon", 15.0D, 0.0D, 1000.0D);
        WEIGHT_RARE = BUILDER.defineInRange("rare", 7.0D, 0.0D, 1000.0D);
        WEIGHT_EPIC = BUILDER.defineInRange("epic", 2.5D, 0.0D, 1000.0D);
        WEIGHT_LEGENDARY = BUILDER.defineInRange("legendary", 0.5D, 0.0D, 1000.0D);
        WEIGHT_DIVINE = BUILDER.comment("Divine default is Legendary weight multiplied by 0.65, making it 35% less likely.")
                .defineInRange("divine", 0.325D, 0.0D, 1000.0D);
        // Popping back to the root here keeps the tier sections from being nested inside
        // "rarity_weights".
        BUILDER.pop();

        // The arguments follow defineTier's parameter order: health min and max, damage min and
        // max, speed min and max, regen, then absorption min and max. Swapping two of them would
        // silently put a default under the wrong key.
        defineTier("broken_tier", 0.5D, 0.8D, 0.5D, 0.8D, 0.9D, 1.0D, 0.0D, 0.0D, 0.0D);
        // These copies must run immediately after the defineTier call above, while the scratch
        // slots still hold broken_tier's handles.
        BROKEN_HEALTH_MIN = tierHealthMin;
        BROKEN_HEALTH_MAX = tierHealthMax;
        BROKEN_DAMAGE_MIN = tierDamageMin;
        BROKEN_DAMAGE_MAX = tierDamageMax;
        BROKEN_SPEED_MIN = tierSpeedMin;
        BROKEN_SPEED_MAX = tierSpeedMax;
        BROKEN_REGEN = tierRegen;
        BROKEN_ABSORPTION_MIN = tierAbsMin;
        BROKEN_ABSORPTION_MAX = tierAbsMax;

        // Common's defaults sit around 1.0 for health, damage and speed, with no regen or
        // absorption.
        defineTier("common_tier", 0.9D, 1.2D, 0.9D, 1.1D, 0.95D, 1.05D, 0.0D, 0.0D, 0.0D);
        COMMON_HEALTH_MIN = tierHealthMin;
        COMMON_HEALTH_MAX = tierHealthMax;
        COMMON_DAMAGE_MIN = tierDamageMin;
        COMMON_DAMAGE_MAX = tierDamageMax;
        COMMON_SPEED_MIN = tierSpeedMin;
        COMMON_SPEED_MAX = tierSpeedMax;
        COMMON_REGEN = tierRegen;
        COMMON_ABSORPTION_MIN = tierAbsMin;
        COMMON_ABSORPTION_MAX = tierAbsMax;

        // Uncommon is the first tier with a nonzero absorption default (5 to 10), while its regen
        // default stays 0 until the rare tier.
        defineTier("uncommon_tier", 1.3D, 1.6D, 1.2D, 1.3D, 1.0D, 1.1D, 0.0D, 5.0D, 10.0D);
        UNCOMMON_HEALTH_MIN = tierHealthMin;
        UNCOMMON_HEALTH_MAX = tierHealthMax;
        UNCOMMON_DAMAGE_MIN = tierDamageMin;
        UNCOMMON_DAMAGE_MAX = tierDamageMax;
        UNCOMMON_SPEED_MIN = tierSpeedMin;
        UNCOMMON_SPEED_MAX = tierSpeedMax;
        UNCOMMON_REGEN = tierRegen;
        UNCOMMON_ABSORPTION_MIN = tierAbsMin;
        UNCOMMON_ABSORPTION_MAX = tierAbsMax;

        // Rare is the first tier with a nonzero regen default, 0.5.
        defineTier("rare_tier", 1.7D, 2.0D, 1.4D, 1.5D, 1.05D, 1.15D, 0.5D, 15.0D, 20.0D);
        RARE_HEALTH_MIN = tierHealthMin;
        RARE_HEALTH_MAX = tierHealthMax;
        RARE_DAMAGE_MIN = tierDamageMin;
        RARE_DAMAGE_MAX = tierDamageMax;
        RARE_SPEED_MIN = tierSpeedMin;
        RARE_SPEED_MAX = tierSpeedMax;
        RARE_REGEN = tierRegen;
        RARE_ABSORPTION_MIN = tierAbsMin;
        RARE_ABSORPTION_MAX = tierAbsMax;

        // Epic's defaults continue the upward steps between tiers, for example health 2.1 to 2.5
        // following rare's 1.7 to 2.0.
        defineTier("epic_tier", 2.1D, 2.5D, 1.6D, 1.8D, 1.1D, 1.2D, 1.0D, 30.0D, 40.0D);
        EPIC_HEALTH_MIN = tierHealthMin;
        EPIC_HEALTH_MAX = tierHealthMax;
        EPIC_DAMAGE_MIN = tierDamageMin;
        EPIC_DAMAGE_MAX = tierDamageMax;
        EPIC_SPEED_MIN = tierSpeedMin;
        EPIC_SPEED_MAX = tierSpeedMax;
        EPIC_REGEN = tierRegen;
        EPIC_ABSORPTION_MIN = tierAbsMin;
        EPIC_ABSORPTION_MAX = tierAbsMax;

        // Legendary's defaults are the base that divine's defaults double.
        defineTier("legendary_tier", 2.6D, 3.0D, 1.9D, 2.0D, 1.15D, 1.25D, 2.0D, 50.0D, 60.0D);
        LEGENDARY_HEALTH_MIN = tierHealthMin;
        LEGENDARY_HEALTH_MAX = tierHealthMax;
        LEGENDARY_DAMAGE_MIN = tierDamageMin;
        LEGENDARY_DAMAGE_MAX = tierDamageMax;
        LEGENDARY_SPEED_MIN = tierSpeedMin;
        LEGENDARY_SPEED_MAX = tierSpeedMax;
        LEGENDARY_REGEN = tierRegen;
        LEGENDARY_ABSORPTION_MIN = tierAbsMin;
        LEGENDARY_ABSORPTION_MAX = tierAbsMax;

        // Every divine default is exactly twice the legendary one. Health 2.6 to 3.0 becomes 5.2
        // to 6.0, damage 1.9 to 2.0 becomes 3.8 to 4.0, speed 1.15 to 1.25 becomes 2.3 to 2.5,
        // regen 2 becomes 4, and absorption 50 to 60 becomes 100 to 120. All of these still fit
        // defineTier's bounds of 20, 10, 1000 and 2000.
        defineTier("divine_tier", 5.2D, 6.0D, 3.8D, 4.0D, 2.3D, 2.5D, 4.0D, 100.0D, 120.0D);
        DIVINE_HEALTH_MIN = tierHealthMin;
        DIVINE_HEALTH_MAX = tierHealthMax;
        DIVINE_DAMAGE_MIN = tierDamageMin;
        DIVINE_DAMAGE_MAX = tierDamageMax;
        DIVINE_SPEED_MIN = tierSpeedMin;
        DIVINE_SPEED_MAX = tierSpeedMax;
        DIVINE_REGEN = tierRegen;
        DIVINE_ABSORPTION_MIN = tierAbsMin;
        DIVINE_ABSORPTION_MAX = tierAbsMax;

        // The "global" section is not tied to any tier. Its follow range keys allow 1 to 256 and
        // its armor keys allow 0 to 100.
        BUILDER.push("global");
        FOLLOW_RANGE_MIN = BUILDER.defineInRange("follow_range_min", 16.0D, 1.0D, 256.0D);
        FOLLOW_RANGE_MAX = BUILDER.defineInRange("follow_range_max", 64.0D, 1.0D, 256.0D);
        ARMOR_MIN = BUILDER.defineInRange("armor_min", 0.0D, 0.0D, 100.0D);
        ARMOR_MAX = BUILDER.defineInRange("armor_max", 15.0D, 0.0D, 100.0D);
        BUILDER.pop();

        // Every ability key from here until the pop goes into a single "abilities" section.
        BUILDER.push("abilities");
        // A lower bound of 1 keeps every tick interval and duration in this section strictly
        // positive.
        HEALING_AURA_INTERVAL_TICKS = BUILDER.defineInRange("healing_aura_interval_ticks", 140, 1, 12000);
        HEALING_AURA_HEAL_AMOUNT = BUILDER.defineInRange("healing_aura_heal_amount", 8.0D, 0.0D, 1000.0D);
        HEALING_AURA_RADIUS = BUILDER.defineInRange("healing_aura_radius", 20.0D, 1.0D, 128.0D);
        ARROW_TURRET_INTERVAL_TICKS = BUILDER.defineInRange("arrow_turret_interval_ticks", 40, 1, 12000);
        ARROW_TURRET_SEARCH_RADIUS = BUILDER.defineInRange("arrow_turret_search_radius", 64.0D, 1.0D, 256.0D);
        ARROW_TURRET_DAMAGE = BUILDER.comment("Damage dealt by the Divine Arrow Turret in HP.")
                .defineInRange("arrow_turret_damage", 6.0D, 0.0D, 100.0D);
        ARROW_TURRET_SPEED = BUILDER.defineInRange("arrow_turret_speed", 1.6D, 0.1D, 10.0D);
        // This value is a fraction between 0 and 1, so the default of 0.10 means ten percent.
        LIFESTEAL_PERCENT = BUILDER.defineInRange("lifesteal_percent", 0.10D, 0.0D, 1.0D);
        LIFESTEAL_MAX_ABSORPTION = BUILDER.defineInRange("lifesteal_max_absorption", 75.0D, 0.0D, 1000.0D);
        POISON_DURATION_TICKS = BUILDER.defineInRange("poison_duration_ticks", 40, 1, 12000);
        POISON_AMPLIFIER = BUILDER.defineInRange("poison_amplifier", 1, 0, 10);
        // The leap cooldown default of 200 ticks is ten seconds at 20 ticks per second, the same
        // default as the speed burst interval.
        LEAP_COOLDOWN_TICKS = BUILDER.defineInRange("leap_cooldown_ticks", 200, 1, 12000);
        LEAP_SEARCH_RADIUS = BUILDER.defineInRange("leap_search_radius", 8.0D, 1.0D, 64.0D);
        LEAP_HORIZONTAL_STRENGTH = BUILDER.comment("Moderate horizontal impulse for the Legendary leap attack.")
                .defineInRange("leap_horizontal_strength", 1.2D, 0.0D, 20.0D);
        LEAP_VERTICAL_STRENGTH = BUILDER.comment("Moderate vertical impulse for the Legendary leap attack.")
                .defineInRange("leap_vertical_strength", 0.65D, 0.0D, 20.0D);
        // Slow uses the same amplifier bounds (0 to 10) as poison and speed burst.
        SLOW_DURATION_TICKS = BUILDER.defineInRange("slow_duration_ticks", 80, 1, 12000);
        SLOW_AMPLIFIER = BUILDER.defineInRange("slow_amplifier", 1, 0, 10);
        SPEED_BURST_INTERVAL_TICKS = BUILDER.defineInRange("speed_burst_interval_ticks", 200, 1, 12000);
        SPEED_BURST_DURATION_TICKS = BUILDER.defineInRange("speed_burst_duration_ticks", 40, 1, 12000);
        SPEED_BURST_AMPLIFIER = BUILDER.defineInRange("speed_burst_amplifier", 1, 0, 10);
        // The fire strike default of 20 ticks is one second.
        FIRE_STRIKE_DURATION_TICKS = BUILDER.defineInRange("fire_strike_duration_ticks", 20, 1, 12000);
        // The resilience radius shares the healing aura's radius bounds of 1 to 128.
        GOLEM_RESILIENCE_RADIUS = BUILDER.defineInRange("golem_resilience_radius", 32.0D, 1.0D, 128.0D);
        // Both resilience values are fractions between 0 and 1. The default of 0.30 per golem is
        // below the 0.50 default maximum.
        GOLEM_RESILIENCE_PER_GOLEM = BUILDER.defineInRange("golem_resilience_per_golem", 0.30D, 0.0D, 1.0D);
        GOLEM_RESILIENCE_MAX_REDUCTION = BUILDER.defineInRange("golem_resilience_max_reduction", 0.50D, 0.0D, 1.0D);
        BUILDER.pop();

        // Building the spec ends the definition phase. Any define call that came after this line
        // would not be part of SPEC.
        SPEC = BUILDER.build();
    }

    /**
     * Opens a section named name, defines the same nine keys with fixed bounds, and closes the
     * section. The bounds are 0.1 to 20 for health and damage, 0.1 to 10 for speed, 0 to 1000 for
     * regen and 0 to 2000 for absorption. The resulting handles are passed back through the static
     * scratch slots, not as a return value, so the caller has to read them before the next call.
     */
    private static void defineTier(String name, double healthMin, double healthMax, double damageMin, double damageMax,
                                   double speedMin, double speedMax, double regen, double absMin, double absMax) {
        // Putting each tier under its own section lets all seven tiers reuse the same key names,
        // such as "health_min", without clashing.
        BUILDER.push(name);
        tierHealthMin = BUILDER.defineInRange("health_min", healthMin, 0.1D, 20.0D);
        tierHealthMax = BUILDER.defineInRange("health_max", healthMax, 0.1D, 20.0D);
        tierDamageMin = BUILDER.defineInRange("damage_min", damageMin, 0.1D, 20.0D);
        tierDamageMax = BUILDER.defineInRange("damage_max", damageMax, 0.1D, 20.0D);
        tierSpeedMin = BUILDER.defineInRange("speed_min", speedMin, 0.1D, 10.0D);
        tierSpeedMax = BUILDER.defineInRange("speed_max", speedMax, 0.1D, 10.0D);
        tierRegen = BUILDER.defineInRange("regen", regen, 0.0D, 1000.0D);
        tierAbsMin = BUILDER.defineInRange("absorption_min", absMin, 0.0D, 2000.0D);
        tierAbsMax = BUILDER.defineInRange("absorption_max", absMax, 0.0D, 2000.0D);
        BUILDER.pop();
    }

    /**
     * This handler takes the base ModConfigEvent type, so it also receives that type's subtypes,
     * which means both the initial load and later reloads reach it.
     */
    @SubscribeEvent
    static void onLoad(ModConfigEvent event) {
        // Events for any other config spec return early here. The check uses reference identity
        // against SPEC.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        // Copying the seven values here means getWeight only reads plain fields. An edit to the
        // file reaches getWeight only after another event for SPEC runs this copy again.
        weightBroken = WEIGHT_BROKEN.get();
        weightCommon = WEIGHT_COMMON.get();
        weightUncommon = WEIGHT_UNCOMMON.get();
        weightRare = WEIGHT_RARE.get();
        weightEpic = WEIGHT_EPIC.get();
        weightLegendary = WEIGHT_LEGENDARY.get();
        weightDivine = WEIGHT_DIVINE.get();
    }

    /**
     * Returns the cached weight for tier through an exhaustive switch expression. Passing a null
     * tier throws a NullPointerException. Adding a new RarityTier constant without adding a case
     * here stops this method from compiling. Before onLoad has run, every tier returns 0.0.
     */
    public static double getWeight(RarityTier tier) {
        return switch (tier) {
            case BROKEN -> weightBroken;
            case COMMON -> weightCommon;
            case UNCOMMON -> weightUncommon;
            case RARE -> weightRare;
            case EPIC -> weightEpic;
            case LEGENDARY -> weightLegendary;
            case DIVINE -> weightDivine;
        };
    }
}
