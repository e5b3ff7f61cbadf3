/*
 * Lists the special abilities a golem's stats can carry, each paired with a translation key for
 * its display text, and maps stored names back to constants.
 */
package com.solreza.minecraft.golemstats;

public enum GolemAbility {
    NONE("text.iron_rng.ability.none"),
    HEALING_AURA("text.iron_rng.ability.healing_aura"),
    ARROW_TURRET("text.iron_rng.ability.arrow_turret"),
    LIFESTEAL("text.iron_rng.ability.lifesteal"),
    POISON_STRIKE("text.iron_rng.ability.poison_strike"),
    LEAP_STRIKE("text.iron_rng.ability.leap_strike"),
    SLOW_STRIKE("text.iron_rng.ability.slow_strike"),
    SPEED_BURST("text.iron_rng.ability.speed_burst"),
    FIRE_STRIKE("text.iron_rng.ability.fire_strike"),
    GOLEM_RESILIENCE("text.iron_rng.ability.golem_resilience");

    private final String translationKey;

    GolemAbility(String translationKey) {
        this.translationKey = translationKey;
    }

    public String getTranslationKey() {
        return this.translationKey;
    }

    /**
     * Matching ignores case, so "lifesteal" returns LIFESTEAL; null, blank or unknown names return
     * NONE instead of throwing, so missing or unreadable saved data yields a golem with no
     * ability.
     */
    public static GolemAbility fromSerializedName(String name) {
        if (name == null || name.isBlank()) {
            return NONE;
        }
        for (GolemAbility ability : values()) {
            if (ability.name().equalsIgnoreCase(name)) {
                return ability;
            }
        }
        return NONE;
    }
}
