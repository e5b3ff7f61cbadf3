package com.solreza.minecraft.golemstats;

import com.solreza.minecraft.ModConfig;

import java.util.Locale;

/**
 * Declared from worst to best; rollRarity picks in this order.
 */
public enum RarityTier {
    BROKEN,
    COMMON,
    UNCOMMON,
    RARE,
    EPIC,
    LEGENDARY,
    DIVINE;

    /**
     * The lower-case name that the config sections and saved stats use.
     */
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String getTranslationKey() {
        return "text.iron_rng.rarity." + getSerializedName();
    }

    public double getWeight() {
        return ModConfig.getWeight(this);
    }

    /**
     * Ignores case. Null, blank or unknown names all give COMMON, the default tier, so a bad saved
     * value never throws.
     */
    public static RarityTier fromSerializedName(String name) {
        if (name == null || name.isBlank()) {
            return COMMON;
        }
        for (RarityTier tier : values()) {
            if (tier.getSerializedName().equalsIgnoreCase(name)) {
                return tier;
            }
        }
        return COMMON;
    }
}
