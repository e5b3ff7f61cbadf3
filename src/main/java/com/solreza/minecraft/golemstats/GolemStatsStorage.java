/*
 * Converts a stats record to and from a CompoundTag under fixed string keys. writeNbt writes all
 * fifteen keys every time. Its tag serves as both the capability's save data and the payload of
 * the sync packets, so renaming a key changes saved games and the client view alike. readNbt reads
 * Initialized and Rarity unconditionally and applies every other key only when present.
 */
package com.solreza.minecraft.golemstats;

import net.minecraft.nbt.CompoundTag;

public final class GolemStatsStorage {
    /**
     * These strings are the names in saved data and in packets; after changing one, existing saves
     * no longer find the value under it.
     */
    private static final String KEY_INITIALIZED = "Initialized";
    private static final String KEY_RARITY = "Rarity";
    private static final String KEY_ABILITY = "Ability";
    private static final String KEY_ABILITY_COOLDOWN = "AbilityCooldownTicks";
    private static final String KEY_ABILITY_TIMER = "AbilityTimerTicks";
    private static final String KEY_ABILITY_CHARGED = "AbilityCharged";
    private static final String KEY_ABSORPTION_HEARTS_STORED = "AbsorptionHeartsStored";

    private static final String KEY_MAX_HEALTH_MULT = "MaxHealthMultiplier";
    private static final String KEY_ATTACK_DAMAGE_MULT = "AttackDamageMultiplier";
    private static final String KEY_MOVEMENT_SPEED_MULT = "MovementSpeedMultiplier";
    private static final String KEY_FOLLOW_RANGE_BLOCKS = "FollowRangeBlocks";
    private static final String KEY_ARMOR_BONUS = "ArmorBonus";
    private static final String KEY_REGEN_HP_PER_SEC = "RegenHpPerSecond";
    private static final String KEY_ABSORPTION = "AbsorptionAmount";
    private static final String KEY_ABSORPTION_APPLIED = "AbsorptionApplied";

    private GolemStatsStorage() {
    }

    /**
     * Called on save by GolemStatsProvider and on each tracking start or interaction by
     * GolemSyncEvents, building a new tag every time.
     */
    public static CompoundTag writeNbt(IGolemStats stats) {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean(KEY_INITIALIZED, stats.isInitialized());
        // Rarity is stored by its serialized name while the ability is stored by its enum constant
        // name; readNbt hands each back to the matching fromSerializedName.
        tag.putString(KEY_RARITY, stats.getRarityTier().getSerializedName());
        tag.putString(KEY_ABILITY, stats.getAbility().name());
        tag.putInt(KEY_ABILITY_COOLDOWN, stats.getAbilityCooldownTicks());
        tag.putInt(KEY_ABILITY_TIMER, stats.getAbilityTimerTicks());
        tag.putBoolean(KEY_ABILITY_CHARGED, stats.isAbilityCharged());
        tag.putDouble(KEY_ABSORPTION_HEARTS_STORED, stats.getAbsorptionHeartsStored());

        tag.putDouble(KEY_MAX_HEALTH_MULT, stats.getMaxHealthMultiplier());
        tag.putDouble(KEY_ATTACK_DAMAGE_MULT, stats.getAttackDamageMultiplier());
        tag.putDouble(KEY_MOVEMENT_SPEED_MULT, stats.getMovementSpeedMultiplier());
        tag.putDouble(KEY_FOLLOW_RANGE_BLOCKS, stats.getFollowRangeBlocks());
        tag.putDouble(KEY_ARMOR_BONUS, stats.getArmorBonus());
        tag.putDouble(KEY_REGEN_HP_PER_SEC, stats.getRegenHpPerSecond());
        tag.putDouble(KEY_ABSORPTION, stats.getAbsorptionAmount());
        tag.putBoolean(KEY_ABSORPTION_APPLIED, stats.isAbsorptionApplied());
        return tag;
    }

    public static void readNbt(IGolemStats stats, CompoundTag tag) {
        // These two are read without a presence check, so a tag missing them passes the tag's
        // default values on to the setters.
        stats.setInitialized(tag.getBoolean(KEY_INITIALIZED));
        stats.setRarityTier(RarityTier.fromSerializedName(tag.getString(KEY_RARITY)));

        // From here each key is applied only if present, so a tag lacking it leaves whatever value
        // the stats object already held.
        if (tag.contains(KEY_ABILITY)) {
            stats.setAbility(GolemAbility.fromSerializedName(tag.getString(KEY_ABILITY)));
        }
        if (tag.contains(KEY_ABILITY_COOLDOWN)) {
            stats.setAbilityCooldownTicks(tag.getInt(KEY_ABILITY_COOLDOWN));
        }
        if (tag.contains(KEY_ABILITY_TIMER)) {
            stats.setAbilityTimerTicks(tag.getInt(KEY_ABILITY_TIMER));
        }
        if (tag.contains(KEY_ABILITY_CHARGED)) {
            stats.setAbilityCharged(tag.getBoolean(KEY_ABILITY_CHARGED));
        }
        if (tag.contains(KEY_ABSORPTION_HEARTS_STORED)) {
            stats.setAbsorptionHeartsStored(tag.getDouble(KEY_ABSORPTION_HEARTS_STORED));
        }

        if (tag.contains(KEY_MAX_HEALTH_MULT)) {
            stats.setMaxHealthMultiplier(tag.getDouble(KEY_MAX_HEALTH_MULT));
        }
        if (tag.contains(KEY_ATTACK_DAMAGE_MULT)) {
            stats.setAttackDamageMultiplier(tag.getDouble(KEY_ATTACK_DAMAGE_MULT));
        }
        if (tag.contains(KEY_MOVEMENT_SPEED_MULT)) {
            stats.setMovementSpeedMultiplier(tag.getDouble(KEY_MOVEMENT_SPEED_MULT));
        }
        if (tag.contains(KEY_FOLLOW_RANGE_BLOCKS)) {
            stats.setFollowRangeBlocks(tag.getDouble(KEY_FOLLOW_RANGE_BLOCKS));
        }
        if (tag.contains(KEY_ARMOR_BONUS)) {
            stats.setArmorBonus(tag.getDouble(KEY_ARMOR_BONUS));
        }
        if (tag.contains(KEY_REGEN_HP_PER_SEC)) {
            stats.setRegenHpPerSecond(tag.getDouble(KEY_REGEN_HP_PER_SEC));
        }
        if (tag.contains(KEY_ABSORPTION)) {
            stats.setAbsorptionAmount(tag.getDouble(KEY_ABSORPTION));
        }
        // AbsorptionApplied must survive a reload; if it were lost, the join handler would grant
        // the rolled absorption again.
        if (tag.contains(KEY_ABSORPTION_APPLIED)) {
            stats.setAbsorptionApplied(tag.getBoolean(KEY_ABSORPTION_APPLIED));
        }
    }
}
