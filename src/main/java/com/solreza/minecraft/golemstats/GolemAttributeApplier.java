/*
 * Turns a golem's rolled stats into attribute modifiers, each keyed by a fixed UUID, so calling
 * apply again replaces the previous modifier instead of stacking a new one. Health, damage and
 * speed use total multipliers, armor uses a flat addition, and follow range is set as a base
 * value. Current health is then adjusted to the new maximum.
 */
package com.solreza.minecraft.golemstats;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;

public final class GolemAttributeApplier {
    /**
     * These UUIDs must stay constant: they are how an earlier modifier, including one saved with
     * the entity, is found and removed.
     */
    private static final UUID MAX_HEALTH_MODIFIER_UUID = UUID.fromString("a8b92f5e-61b0-4d7c-b4a9-9e1b2efacb5a");
    private static final UUID ATTACK_DAMAGE_MODIFIER_UUID = UUID.fromString("c4b5b8bb-7d8f-4bd6-bd83-7eb8a1e45d9d");
    private static final UUID MOVEMENT_SPEED_MODIFIER_UUID = UUID.fromString("2e7f2b04-6c0c-45ad-a2b8-6a5c6c6f4f0a");
    private static final UUID ARMOR_BONUS_MODIFIER_UUID = UUID.fromString("1c9c0e68-64cf-4b5d-bdd3-97d990b4e9d1");

    private GolemAttributeApplier() {
    }

    public static void apply(IronGolem golem, IGolemStats stats) {
        // Read before any modifier changes, so that a rise in the maximum can be detected
        // afterwards.
        float oldMaxHealth = golem.getMaxHealth();

        applyMultiplierModifier(
                golem.getAttribute(Attributes.MAX_HEALTH),
                MAX_HEALTH_MODIFIER_UUID,
                "iron_rng_golem_max_health",
                stats.getMaxHealthMultiplier()
        );

        applyMultiplierModifier(
                golem.getAttribute(Attributes.ATTACK_DAMAGE),
                ATTACK_DAMAGE_MODIFIER_UUID,
                "iron_rng_golem_attack_damage",
                stats.getAttackDamageMultiplier()
        );

        applyMultiplierModifier(
                golem.getAttribute(Attributes.MOVEMENT_SPEED),
                MOVEMENT_SPEED_MODIFIER_UUID,
                "iron_rng_golem_movement_speed",
                stats.getMovementSpeedMultiplier()
        );

        applyAdditionModifier(
                golem.getAttribute(Attributes.ARMOR),
                ARMOR_BONUS_MODIFIER_UUID,
                "iron_rng_golem_armor_bonus",
                stats.getArmorBonus()
        );

        float newMaxHealth = golem.getMaxHealth();
        // A higher maximum fully heals the golem, while a lower one only clamps health: going from
        // 100 to 150 sets health to 150, and going from 150 to 100 with health 120 sets it to 100.
        if (newMaxHealth > oldMaxHealth) {
            golem.setHealth(newMaxHealth);
        } else if (golem.getHealth() > newMaxHealth) {
            golem.setHealth(newMaxHealth);
        }

        if (golem.getAttribute(Attributes.FOLLOW_RANGE) != null) {
            // Follow range replaces the attribute's base value outright instead of adding a
            // modifier.
            golem.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(stats.getFollowRangeBlocks());
        }
    }

    private static void applyMultiplierModifier(
            AttributeInstance attribute,
            UUID uuid,
            String name,
            double multiplier
    ) {
        if (attribute == null) {
            return;
        }

        // The old modifier is removed first so that a new value always replaces it; a multiplier
        // of 1.0 then leaves no modifier at all.
        attribute.removeModifier(uuid);
        double amount = multiplier - 1.0D;
        if (amount == 0.0D) {
            return;
        }

        // MULTIPLY_TOTAL scales the final value by 1 + amount, so a 1.5 multiplier stores 0.5 and
        // yields 1.5 times the total.
        attribute.addPermanentModifier(new AttributeModifier(
                uuid,
                name,
                amount,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        ));
    }

    private static void applyAdditionModifier(
            AttributeInstance attribute,
            UUID uuid,
            String name,
            double add
    ) {
        if (attribute == null) {
            return;
        }

        attribute.removeModifier(uuid);
        // A zero bonus leaves no modifier once the old one has been removed.
        if (add == 0.0D) {
            return;
        }

        attribute.addPermanentModifier(new AttributeModifier(
                uuid,
                name,
                add,
                AttributeModifier.Operation.ADDITION
        ));
    }
}
