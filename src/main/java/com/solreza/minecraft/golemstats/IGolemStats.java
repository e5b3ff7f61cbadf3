/*
 * Defines the per-golem stat record that the roller fills, the join handler applies,
 * GolemStatsStorage saves and restores, and the sync handlers send to clients.
 */
package com.solreza.minecraft.golemstats;

public interface IGolemStats {
    /**
     * While false, the join handler rolls a new tier and stats; the handler sets it true right
     * after the roll.
     */
    boolean isInitialized();

    void setInitialized(boolean initialized);

    RarityTier getRarityTier();

    void setRarityTier(RarityTier tier);

    GolemAbility getAbility();

    void setAbility(GolemAbility ability);

    int getAbilityCooldownTicks();

    void setAbilityCooldownTicks(int ticks);

    int getAbilityTimerTicks();

    void setAbilityTimerTicks(int ticks);

    boolean isAbilityCharged();

    void setAbilityCharged(boolean charged);

    double getAbsorptionHeartsStored();

    void setAbsorptionHeartsStored(double hearts);

    double getMaxHealthMultiplier();

    void setMaxHealthMultiplier(double multiplier);

    double getAttackDamageMultiplier();

    void setAttackDamageMultiplier(double multiplier);

    double getMovementSpeedMultiplier();

    void setMovementSpeedMultiplier(double multiplier);

    double getFollowRangeBlocks();

    void setFollowRangeBlocks(double blocks);

    double getArmorBonus();

    void setArmorBonus(double armor);

    double getRegenHpPerSecond();

    void setRegenHpPerSecond(double hpPerSecond);

    double getAbsorptionAmount();

    void setAbsorptionAmount(double absorptionHearts);

    /**
     * Marks that the rolled absorption was already granted, so it is given only once per golem.
     */
    boolean isAbsorptionApplied();

    void setAbsorptionApplied(boolean applied);
}
