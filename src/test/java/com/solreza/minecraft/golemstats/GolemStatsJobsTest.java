/*
 * Tests golem stats through a booted StandInGame and by direct calls: weighted rarity rolls, stat
 * rolls inside a tier's ranges, attribute application, regeneration, name colouring, and
 * persistence through NBT and reload. Most tests boot a game from config text, spawn golems and
 * drive it with commands such as hit, tick, name, info and reload. The helpers lay out expected
 * ranges and rolled values in one order (health, damage, speed, regen, absorption, follow range,
 * armor), and a RandomSource fixed to one draw pins each roll.
 */
package com.solreza.minecraft.golemstats;

import static com.solreza.minecraft.TestGames.*;
import static com.solreza.minecraft.golemstats.GolemStatsProvider.GOLEM_STATS_CAPABILITY;
import static com.solreza.minecraft.golemstats.GolemStatsRng.*;
import static com.solreza.minecraft.golemstats.RarityTier.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.solreza.minecraft.ModConfig;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.IronGolem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInGame;

class GolemStatsJobsTest {
    // Per tier: default health, damage, speed min max, regen, absorption min max.
    static final String[] RANGES = {"0.5 0.8 0.5 0.8 0.9 1 0 0 0", "0.9 1.2 0.9 1.1 0.95 1.05 0 0 0",
            "1.3 1.6 1.2 1.3 1 1.1 0 5 10", "1.7 2 1.4 1.5 1.05 1.15 0.5 15 20", "2.1 2.5 1.6 1.8 1.1 1.2 1 30 40",
            "2.6 3 1.9 2 1.15 1.25 2 50 60", "5.2 6 3.8 4 2.3 2.5 4 100 120"};

    @TempDir
    Path dir;

    /**
     * Lower (end 0) or upper (end 1) bounds of a tier in rolled's order; regen has one value per
     * tier, while follow range 16 to 64 and armor 0 to 15 are shared by all tiers. For "1.3 1.6
     * 1.2 1.3 1 1.1 0 5 10" and end 1 it gives {1.6, 1.3, 1.1, 0, 10, 64, 15}.
     */
    static double[] bounds(RarityTier tier, int end) {
        double[] r = Arrays.stream(RANGES[tier.ordinal()].split(" ")).mapToDouble(Double::parseDouble).toArray();
        return new double[] {r[end], r[2 + end], r[4 + end], r[6], r[7 + end], 16 + end * 48, end * 15};
    }

    static double[] rolled(IGolemStats s) {
        return new double[] {s.getMaxHealthMultiplier(), s.getAttackDamageMultiplier(), s.getMovementSpeedMultiplier(),
                s.getRegenHpPerSecond(), s.getAbsorptionAmount(), s.getFollowRangeBlocks(), s.getArmorBonus()};
    }

    /**
     * Rolled values go in as a string because arrays inside a List compare by identity, not by
     * content.
     */
    static List<Object> state(IGolemStats s) {
        return List.of(s.isInitialized(), s.getRarityTier(), s.getAbility(), s.getAbilityCooldownTicks(),
                s.getAbilityTimerTicks(), s.isAbilityCharged(), s.getAbsorptionHeartsStored(), s.isAbsorptionApplied(),
                Arrays.toString(rolled(s)));
    }

    /**
     * Every nextDouble returns d; the tests rely on 0 giving a range's minimum and 1 its maximum.
     */
    static RandomSource fixed(double d) {
        return new RandomSource(0L) {
            @Override
            public double nextDouble() {
                return d;
            }
        };
    }

    static IronGolem golem(StandInGame game) {
        return (IronGolem) spawn(game, "iron_golem", 0, 64, 3);
    }

    /**
     * Each hit costs the golem 3 points, as the later tests count.
     */
    static void hit(StandInGame game, IronGolem golem) {
        game.run("hit " + spawn(game, "zombie", 200, 64, 0).getId() + " " + golem.getId());
    }

    @Test
    void joiningGolemRollsAndGetsItsTierStatsOthersGetNone() throws Exception {
        var game = boot(dir, null);
        var golem = golem(game);
        var s = stats(golem);
        double[] got = rolled(s), lo = bounds(s.getRarityTier(), 0), hi = bounds(s.getRarityTier(), 1);
        for (int j = 0; j < got.length; j++) {
            assertTrue(lo[j] <= got[j] && got[j] <= hi[j]);
        }
        // An ability is present exactly when the tier is EPIC or above.
        assertEquals(s.getRarityTier().compareTo(EPIC) >= 0, s.getAbility() != GolemAbility.NONE);
        // Expected values are the iron golem's base 100 health, 15 damage and 0.25 speed times the
        // multipliers, with health refilled to the new max; a multiplier of 1.5 gives 150 for
        // both.
        assertArrayEquals(new double[] {100 * got[0], 100 * got[0], 15 * got[1], 0.25 * got[2], got[6], got[5], got[4]},
                new double[] {golem.getMaxHealth(), golem.getHealth(), golem.getAttributeValue(ATTACK_DAMAGE),
                        golem.getAttributeValue(MOVEMENT_SPEED), golem.getAttributeValue(ARMOR),
                        golem.getAttributeValue(FOLLOW_RANGE), golem.getAbsorptionAmount()}, 1e-3);
        for (String type : new String[] {"zombie", "villager"}) {
            assertFalse(spawn(game, type, 2, 64, 0).getCapability(GOLEM_STATS_CAPABILITY).isPresent());
        }
    }

    @Test
    void configFileSetsWeightsAndTierRanges() throws Exception {
        // Only divine has weight, and health_min = health_max = 3.0 gives every golem 300 health.
        var game = boot(dir, weights("divine = 1000.0") + "[divine_tier]\nhealth_min = 3.0\nhealth_max = 3.0\n");
        for (int i = 0; i < 10; i++) {
            var golem = golem(game);
            assertEquals(DIVINE, stats(golem).getRarityTier());
            assertTrue("HEALING_AURA ARROW_TURRET LIFESTEAL".contains(stats(golem).getAbility().name()));
            assertEquals(300, golem.getMaxHealth(), 1e-3);
        }
        assertEquals(COMMON, stats(golem(boot(dir, weights()))).getRarityTier());
        // Booting again reloads ModConfig's static weights; a divine weight of 5000 is expected to
        // load as 0.325.
        boot(dir, weights("divine = 5000.0"));
        assertEquals(0.325, ModConfig.weightDivine);
    }

    @Test
    void reloadedGolemKeepsItsRollHealthAndSpentAbsorption() throws Exception {
        var game = boot(dir, weights("divine = 1.0"));
        var golem = golem(game);
        hit(game, golem);
        golem.setHealth(50);
        // The hit's 3 damage comes out of absorption alone, leaving the stored roll minus 3.
        assertEquals(stats(golem).getAbsorptionAmount() - 3, golem.getAbsorptionAmount(), 1e-3);
        var before = state(stats(golem));
        game.run("reload");
        var after = (IronGolem) game.level().getEntities().stream()
                .filter(IronGolem.class::isInstance).findFirst().orElseThrow();
        assertEquals(before, state(stats(after)));
        // Health 50 and the spent absorption come back as they were, not refilled.
        assertArrayEquals(new float[] {golem.getMaxHealth(), 50, golem.getAbsorptionAmount()},
                new float[] {after.getMaxHealth(), after.getHealth(), after.getAbsorptionAmount()});
    }

    @Test
    void hurtGolemRegainsItsTierRegenEvery20TicksUpToMax() throws Exception {
        // Zero absorption puts every hit on health, so three hits leave it 9 below max.
        var game = boot(dir, weights("divine = 1.0") + "[divine_tier]\nabsorption_min = 0.0\nabsorption_max = 0.0\n");
        var golem = golem(game);
        for (int i = 0; i < 3; i++) {
            hit(game, golem);
        }
        // Divine regen is 4 per 20 ticks: 9 missing becomes 5, then 1, then 0, and health never
        // passes max.
        for (int missing : new int[] {9, 5, 1, 0, 0}) {
            assertEquals(golem.getMaxHealth() - missing, golem.getHealth(), 1e-3);
            game.run("tick 20");
        }
        // A common golem regains nothing, so it is still 3 below max after a hit and 20 ticks.
        game = boot(dir, weights("common = 1.0"));
        golem = golem(game);
        hit(game, golem);
        game.run("tick 20");
        assertEquals(golem.getMaxHealth() - 3, golem.getHealth(), 1e-3);
    }

    @Test
    void customNameTakesTierColourOnceAndKeepsIt() throws Exception {
        var game = boot(dir, weights("rare = 1.0"));
        var bob = golem(game);
        game.run("name " + bob.getId() + " Bob");
        // The name turns blue at RARE and stays blue after the tier becomes DIVINE.
        for (RarityTier tier : new RarityTier[] {RARE, DIVINE}) {
            stats(bob).setRarityTier(tier);
            game.run("tick 20");
            assertTrue(game.run("info " + bob.getId()).contains("name Bob (blue)"));
        }
    }

    @Test
    void rollRarityPicksByWeightInTierOrderAndFallsBackToCommon() throws Exception {
        boot(dir, weights("common = 50.0", "rare = 30.0", "divine = 20.0"));
        // Draws and expected tiers come in pairs; the cumulative shares in tier order are 0.5
        // through COMMON and 0.8 through RARE, so 0.79 gives RARE and 0.8 gives DIVINE.
        String[] draws = "0 COMMON 0.499 COMMON 0.5 RARE 0.79 RARE 0.8 DIVINE 0.9999 DIVINE".split(" ");
        for (int i = 0; i < draws.length; i += 2) {
            assertEquals(RarityTier.valueOf(draws[i + 1]), rollRarity(fixed(Double.parseDouble(draws[i]))));
        }
        boot(dir, weights());
        assertEquals(COMMON, rollRarity(fixed(0.5)));
        assertEquals(2.0, uniform(fixed(0), 3.0, 2.0));
    }

    @Test
    void rollStatsForTierUsesThatTiersRanges() throws Exception {
        boot(dir, "");
        for (RarityTier tier : values()) {
            for (int end = 0; end < 2; end++) {
                var s = new GolemStats();
                rollStatsForTier(fixed(end), tier, s);
                assertArrayEquals(bounds(tier, end), rolled(s), 1e-9, tier + " " + end);
            }
        }
    }

    @Test
    void applierReplacesTheHealthModifierAndRefillsOrClampsHealth() throws Exception {
        var golem = golem(boot(dir, null));
        var s = stats(golem);
        // {multiplier, max health, health}; health is set to 50 before 1.2.
        for (double[] step : new double[][] {{2, 200, 200}, {2, 200, 200}, {3, 300, 300}, {1.5, 150, 150},
                {1.2, 120, 50}, {1, 100, 50}}) {
            if (step[0] == 1.2) {
                golem.setHealth(50);
            }
            // The repeated 2 still gives 200, so the modifier is replaced, not stacked; full
            // health follows a raised max (200 to 300), a lower max clamps it (300 to 150), and 50
            // stays 50.
            s.setMaxHealthMultiplier(step[0]);
            GolemAttributeApplier.apply(golem, s);
            assertArrayEquals(new double[] {step[1], step[2]},
                    new double[] {golem.getMaxHealth(), golem.getHealth()}, 1e-3);
        }
    }

    @Test
    void storageRoundTripsEveryStatAndKeepsValuesOfAbsentKeys() {
        var s = new GolemStats();
        rollStatsForTier(fixed(0.5), LEGENDARY, s);
        s.setRarityTier(LEGENDARY);
        s.setAbilityCooldownTicks(7);
        s.setInitialized(true);
        s.setAbilityTimerTicks(9);
        s.setAbilityCharged(true);
        s.setAbsorptionHeartsStored(3.5);
        s.setAbsorptionApplied(true);
        var copy = new GolemStats();
        // Writes the stats, then reads them into an empty object; equal state lists mean every
        // field came through.
        GolemStatsStorage.readNbt(copy, GolemStatsStorage.writeNbt(s));
        assertEquals(state(s), state(copy));
        var partial = new CompoundTag();
        partial.putBoolean("Initialized", true);
        partial.putString("Rarity", "legendary");
        // CompoundTag reads absent keys as 0, false or empty, so the unchanged state shows readNbt
        // keeps fields whose key is missing.
        GolemStatsStorage.readNbt(s, partial);
        assertEquals(state(copy), state(s));
    }
}
