/*
 * Holds one golem's state behind IGolemStats: the rolled rarity, ability and stat values, plus the
 * counters that ability handlers share across ticks. Until stats are initialized, the defaults
 * describe an unmodified golem: multipliers of 1.0, no armor or regeneration bonus, and a 16-block
 * follow range. The ability, cooldown, timer and stored-absorption setters clamp or replace bad
 * input, while the stat setters store values exactly as given.
 */
package com.solreza.minecraft.golemstats;

public class GolemStats implements IGolemStats {
    /**
     * Event handlers skip the golem while this is false.
     */
    private boolean initialized;
    private RarityTier rarityTier = RarityTier.COMMON;
    private GolemAbility ability = GolemAbility.NONE;
    /**
     * Leap strike counts this down by one per tick while uncharged.
     */
    private int abilityCooldownTicks;
    /**
     * Counts up toward the configured interval for the timer-driven abilities; a golem has a
     * single ability, so one field serves all of them.
     */
    private int abilityTimerTicks;
    /**
     * Set once the leap cooldown reaches zero, and cleared when a leap fires.
     */
    private boolean abilityCharged;
    /**
     * Lifesteal's running total, compared with the golem's live absorption so that the larger
     * value is used.
     */
    private double absorptionHeartsStored;

    private double maxHealthMultiplier = 1.0D;
    private double attackDamageMultiplier = 1.0D;
    private double movementSpeedMultiplier = 1.0D;
    private double followRangeBlocks = 16.0D;
    private double armorBonus = 0.0D;
    private double regenHpPerSecond = 0.0D;

    private double absorptionAmount = 0.0D;
    private boolean absorptionApplied;

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public RarityTier getRarityTier() {
        return this.rarityTier;
    }

    @Override
    public void setRarityTier(RarityTier rarityTier) {
        this.rarityTier = rarityTier;
    }

    @Override
    public GolemAbility getAbility() {
        return this.ability;
    }

    @Override
    public void setAbility(GolemAbility ability) {
        // Null becomes NONE, so getAbility never returns null and the ability switches in the
        // event handlers cannot fail on it.
        this.ability = ability == null ? GolemAbility.NONE : ability;
    }

    @Override
    public int getAbilityCooldownTicks() {
        return this.abilityCooldownTicks;
    }

    @Override
    public void setAbilityCooldownTicks(int ticks) {
        // Clamped at zero, so a cooldown of -5 is stored as 0.
        this.abilityCooldownTicks = Math.max(0, ticks);
    }

    @Override
    public int getAbilityTimerTicks() {
        return this.abilityTimerTicks;
    }

    @Override
    public void setAbilityTimerTicks(int ticks) {
        // Clamped at zero like the cooldown.
        this.abilityTimerTicks = Math.max(0, ticks);
    }

    @Override
    public boolean isAbilityCharged() {
        return this.abilityCharged;
    }

    @Override
    public void setAbilityCharged(boolean charged) {
        this.abilityCharged = charged;
    }

    @Override
    public double getAbsorptionHeartsStored() {
        return this.absorptionHeartsStored;
    }

    @Override
    public void setAbsorptionHeartsStored(double amount) {
        // Negative amounts are stored as 0.
        this.absorptionHeartsStored = Math.max(0.0D, amount);
    }

    @Override
    public double getMaxHealthMultiplier() {
        return this.maxHealthMultiplier;
    }

    @Override
    public void setMaxHealthMultiplier(double maxHealthMultiplier) {
        this.maxHealthMultiplier = maxHealthMultiplier;
    }

    @Override
    public double getAttackDamageMultiplier() {
        return this.attackDamageMultiplier;
    }

    @Override
    public void setAttackDamageMultiplier(double attackDamageMultiplier) {
        this.attackDamageMultiplier = attackDamageMultiplier;
    }

    @Override
    public double getMovementSpeedMultiplier() {
        return this.movementSpeedMultiplier;
    }

    @Override
    public void setMovementSpeedMultiplier(double movementSpeedMultiplier) {
        this.movementSpeedMultiplier = movementSpeedMultiplier;
    }

    @Override
    public double getFollowRangeBlocks() {
        return this.followRangeBlocks;
    }

    @Override
    public void setFollowRangeBlocks(double followRangeBlocks) {
        this.followRangeBlocks = followRangeBlocks;
    }

    @Override
    public double getArmorBonus() {
        return this.armorBonus;
    }

    @Override
    public void setArmorBonus(double armorBonus) {
        this.armorBonus = armorBonus;
    }

    @Override
    public double getRegenHpPerSecond() {
        return this.regenHpPerSecond;
    }

    @Override
    public void setRegenHpPerSecond(double regenHpPerSecond) {
        this.regenHpPerSecond = regenHpPerSecond;
    }

    @Override
    public double getAbsorptionAmount() {
        return this.absorptionAmount;
    }

    @Override
    public void setAbsorptionAmount(double absorptionAmount) {
        this.absorptionAmount = absorptionAmount;
    }

    @Override
    public boolean isAbsorptionApplied() {
        return this.absorptionApplied;
    }

    @Override
    public void setAbsorptionApplied(boolean absorptionApplied) {
        this.absorptionApplied = absorptionApplied;
    }
}
