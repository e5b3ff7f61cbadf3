/*
 * Checks each golem ability's effect in the StandInGame, with a fresh boot before every test. A
 * golem with the wanted ability is found by summoning at a tier and discarding until that ability
 * rolls; hits, ticks and spawns go through console commands, and damage is measured as health plus
 * absorption lost. Covers timed abilities (speed burst, leap, healing aura, arrow turret), on-hit
 * effects, resilience, the turret's sparing of allies and lifesteal's absorption cap.
 */
package com.solreza.minecraft.golemstats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solreza.minecraft.TestGames;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInGame;

class GolemAbilityJobsTest {
    @TempDir
    Path dir;
    StandInGame game;

    @BeforeEach
    void boot() throws Exception {
        game = TestGames.boot(dir, null);
    }

    /**
     * Tries up to 200 summons, so a tier whose rolls never give the ability fails with an
     * AssertionError instead of looping forever.
     */
    IronGolem golem(String rarity, GolemAbility ability) {
        for (int i = 0; i < 200; i++) {
            var golem = TestGames.summon(game, rarity);
            if (TestGames.stats(golem).getAbility() == ability) {
                return golem;
            }
            golem.discard();
        }
        throw new AssertionError("no " + ability);
    }

    /**
     * A common golem moved to a known spot, used as an ally or as a nearby golem.
     */
    IronGolem common(double x, double z) {
        var golem = TestGames.summon(game, "common");
        golem.moveTo(x, 64, z, 0, 0);
        return golem;
    }

    LivingEntity spawn(String type, double x, double z) {
        return (LivingEntity) TestGames.spawn(game, type, x, 64, z);
    }

    void tick(int n) {
        game.run("tick " + n);
    }

    void hit(Entity attacker, Entity target) {
        game.run("hit " + attacker.getId() + " " + target.getId());
    }

    /**
     * Spawns a fresh zombie and has a golem with the ability hit it once.
     */
    LivingEntity struck(String rarity, GolemAbility ability) {
        var zombie = spawn("zombie", 2, 0);
        hit(golem(rarity, ability), zombie);
        return zombie;
    }

    /**
     * Counts absorption along with health so that damage soaked by golden hearts is measured too;
     * tolerance is 0.001.
     */
    void assertLost(float damage, Entity attacker, LivingEntity target) {
        var before = target.getAbsorptionAmount() + target.getHealth();
        hit(attacker, target);
        assertEquals(damage, before - target.getAbsorptionAmount() - target.getHealth(), 1e-3F);
    }

    static void assertEffect(LivingEntity entity, MobEffect type, int amplifier, int ticks) {
        var effect = entity.getActiveEffects().stream().filter(e -> e.getEffect() == type).findFirst().orElseThrow();
        assertEquals(amplifier, effect.getAmplifier());
        assertEquals(ticks, effect.getDuration());
    }

    static void assertMovement(Entity entity, String movement) {
        assertEquals(movement, entity.getDeltaMovement().toString());
    }

    @Test
    void speedBurstGivesSpeedTwoOnEvery200thTick() {
        var golem = golem("epic", GolemAbility.SPEED_BURST);
        // Nothing is active after 199 ticks; the 200th gives Speed II (amplifier 1), and the same
        // happens again 200 ticks later.
        tick(199);
        assertTrue(golem.getActiveEffects().isEmpty());
        tick(1);
        // 40, less the tick just run
        assertEffect(golem, MobEffects.MOVEMENT_SPEED, 1, 39);
        tick(199);
        assertTrue(golem.getActiveEffects().isEmpty());
        tick(1);
        assertEffect(golem, MobEffects.MOVEMENT_SPEED, 1, 39);
    }

    @Test
    void fireStrikeSetsTheZombieOnFire() {
        assertEquals(20, struck("epic", GolemAbility.FIRE_STRIKE).getRemainingFireTicks());
    }

    @Test
    void poisonStrikeGivesPoisonTwo() {
        // Amplifier 1 is level II; poison lasts 40 ticks here and slowness 80 below.
        assertEffect(struck("legendary", GolemAbility.POISON_STRIKE), MobEffects.POISON, 1, 40);
    }

    @Test
    void slowStrikeGivesSlownessTwo() {
        assertEffect(struck("legendary", GolemAbility.SLOW_STRIKE), MobEffects.MOVEMENT_SLOWDOWN, 1, 80);
    }

    @Test
    void onHitAbilitiesSpareAlliesAndNeedTheAbility() {
        // Each on-hit ability, used on a villager and on another golem, must leave both with no
        // effects or fire and the attacker's absorption unchanged; last, a common golem without an
        // ability hitting a zombie must apply nothing.
        Map.of(GolemAbility.FIRE_STRIKE, "epic", GolemAbility.POISON_STRIKE, "legendary",
                GolemAbility.SLOW_STRIKE, "legendary", GolemAbility.LIFESTEAL, "divine").forEach((ability, tier) -> {
            var golem = golem(tier, ability);
            var absorption = golem.getAbsorptionAmount();
            var villager = spawn("villager", 2, 0);
            var other = common(0, 2);
            hit(golem, villager);
            hit(golem, other);
            for (LivingEntity target : new LivingEntity[] {villager, other}) {
                // The effect list prints as [] when empty, followed by the fire ticks, so "[] 0"
                // means no effects and no fire.
                assertEquals("[] 0", target.getActiveEffects() + " " + target.getRemainingFireTicks(), "" + ability);
            }
            assertEquals(absorption, golem.getAbsorptionAmount(), "" + ability);
        });
        var zombie = spawn("zombie", 2, 0);
        hit(common(0, 0), zombie);
        assertEquals("[] 0", zombie.getActiveEffects() + " " + zombie.getRemainingFireTicks());
    }

    @Test
    void resilienceCutsDamageByThirtyPercentPerNearbyGolem() {
        var golem = golem("epic", GolemAbility.GOLEM_RESILIENCE);
        var zombie = spawn("zombie", 2, 0);
        // A zombie hit costs 3 with no golem nearby; one golem in range cuts it by 30%, 3 × 0.7 =
        // 2.1.
        assertLost(3.0F, zombie, golem);
        common(20, 0);
        assertLost(2.1F, zombie, golem);
    }

    @Test
    void resilienceIsCappedAtHalfAndCountsOnlyGolemsWithinRange() {
        var golem = golem("epic", GolemAbility.GOLEM_RESILIENCE);
        var zombie = spawn("zombie", 2, 0);
        common(40, 0);
        // The golem 40 blocks away is not counted, so the full 3 is lost.
        assertLost(3.0F, zombie, golem);
        common(20, 0);
        var plain = common(0, 20);
        // Two golems in range would cut 60%, but the cut is capped at half: 3 × 0.5 = 1.5.
        assertLost(1.5F, zombie, golem);
        // A common golem standing near the same golems gets no cut, since it lacks the ability.
        assertLost(3.0F, zombie, plain);
    }

    @Test
    void leapStrikeLeapsAtANearZombieAfterItsCooldown() {
        var golem = golem("legendary", GolemAbility.LEAP_STRIKE);
        spawn("zombie", 3, 4);
        // No leap yet after 200 ticks; on tick 201 it leaps toward the zombie at (3, 4), with
        // horizontal parts 0.72 and 0.96 in that 3:4 ratio (1.2 in length), and the cooldown is
        // back at 200.
        tick(200);
        assertMovement(golem, "(0.00, 0.00, 0.00)");
        tick(1);
        assertMovement(golem, "(0.72, 0.65, 0.96)");
        assertEquals(200, TestGames.stats(golem).getAbilityCooldownTicks());
    }

    @Test
    void leapStaysChargedUntilAMonsterIsNearThenPicksNearest() {
        var golem = golem("legendary", GolemAbility.LEAP_STRIKE);
        var zombie = spawn("zombie", 30, 0);
        spawn("villager", 2, 0);
        var plain = common(0, 3);
        // The zombie 30 blocks off, the villager and the plain golem give no target, so after 300
        // ticks the golem has not moved and the ability stays charged.
        tick(300);
        assertMovement(golem, "(0.00, 0.00, 0.00)");
        assertTrue(TestGames.stats(golem).isAbilityCharged());
        // Zombies now at (6, 6), about 8.5 blocks off, and at (0, -5); the leap goes to the nearer
        // one, straight along -z at the same 1.2 horizontal speed.
        zombie.moveTo(6, 64, 6, 0, 0);
        spawn("zombie", 0, -5);
        tick(1);
        assertMovement(golem, "(0.00, 0.65, -1.20)");
        assertFalse(TestGames.stats(golem).isAbilityCharged());
        assertMovement(plain, "(0.00, 0.00, 0.00)");
    }

    @Test
    void healingAuraHealsVillagersAndGolemsWithin20Blocks() {
        golem("divine", GolemAbility.HEALING_AURA);
        var plain = common(0, 5);
        var villager = spawn("villager", 5, 0);
        var far = spawn("villager", 30, 0);
        var zombie = spawn("zombie", 2, 0);
        // Hurts the near villager, the plain golem, a villager 30 blocks away and a zombie.
        hit(plain, villager);
        hit(zombie, plain);
        hit(zombie, far);
        hit(spawn("zombie", 3, 0), zombie);
        var hurt = villager.getHealth();
        // The aura heals on tick 140: nothing at 139, then the villager gains 8 and the plain
        // golem is back to full, while the far villager and the zombie stay at 17.
        tick(139);
        assertEquals(hurt, villager.getHealth());
        tick(1);
        assertEquals(hurt + 8, villager.getHealth(), 1e-4F);
        assertEquals(plain.getMaxHealth(), plain.getHealth());
        assertEquals(17.0F, far.getHealth());
        assertEquals(17.0F, zombie.getHealth());
    }

    @Test
    void arrowTurretShootsTheNearestMonsterNotAllies() {
        golem("divine", GolemAbility.ARROW_TURRET);
        var zombie = spawn("zombie", 10, 0);
        var far = spawn("zombie", -20, 0);
        // The first arrow appears on tick 40; 20 ticks later the zombie 10 blocks off has lost 6
        // and the one at -20 is untouched.
        tick(39);
        assertFalse(game.level().getEntities().stream().anyMatch(Arrow.class::isInstance));
        tick(1);
        assertTrue(game.level().getEntities().stream().anyMatch(Arrow.class::isInstance));
        tick(20);
        assertEquals(14.0F, zombie.getHealth());
        assertEquals(20.0F, far.getHealth());
        // A villager, and then a common golem, placed at x = 5 must come through the next shots
        // unhurt, and the zombie stays at 14 meanwhile.
        var villager = spawn("villager", 5, 0);
        tick(40);
        assertEquals(20.0F, villager.getHealth());
        villager.discard();
        var plain = common(5, 0);
        tick(40);
        assertEquals(plain.getMaxHealth(), plain.getHealth());
        assertEquals(14.0F, zombie.getHealth());
    }

    @Test
    void bothEventsCancelOnlyTurretArrowsOnVillagersAndGolems() {
        var turret = golem("divine", GolemAbility.ARROW_TURRET);
        var plain = common(0, 3);
        var villager = spawn("villager", 3, 0);
        // An arrow damage source whose arrow owner and attacker are both the turret golem.
        var arrow = new DamageSource(new Arrow(game.level(), turret), turret);
        for (LivingEntity target : new LivingEntity[] {villager, plain}) {
            // post returns true when the event is cancelled; both the attack and the hurt event
            // must be cancelled for a villager and for a golem.
            assertTrue(MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(target, arrow)));
            assertTrue(MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(target, arrow, 6)));
        }
        // An arrow owned by a golem without the turret ability still hurts the villager.
        assertTrue(villager.hurt(new DamageSource(new Arrow(game.level(), plain), plain), 6));
    }

    @Test
    void lifestealBringsDivineAbsorptionDownToTheCap() {
        var golem = golem("divine", GolemAbility.LIFESTEAL);
        hit(golem, spawn("zombie", 2, 0));
        // Divine absorption rolls 100 to 120, above the cap, and one lifesteal hit brings it down
        // to 75.
        assertEquals(75.0F, golem.getAbsorptionAmount(), 1e-4F);
    }

    @Test
    void lifestealAddsATenthOfTheDamageUpToTheCap() throws Exception {
        // Divine absorption is zeroed and the cap set to 8, so the lifesteal gain is seen on its
        // own.
        game = TestGames.boot(dir, "[divine_tier]\nabsorption_min = 0.0\nabsorption_max = 0.0\n"
                + "[abilities]\nlifesteal_max_absorption = 8.0\n");
        var golem = golem("divine", GolemAbility.LIFESTEAL);
        var damage = (float) golem.getAttributeValue(Attributes.ATTACK_DAMAGE);
        hit(golem, spawn("zombie", 2, 0));
        // One hit adds a tenth of the attack damage as absorption.
        assertEquals(damage * 0.1F, golem.getAbsorptionAmount(), 1e-4F);
        hit(golem, spawn("zombie", 2, 0));
        // The second hit would pass 8, so absorption stops at the cap.
        assertEquals(8.0F, golem.getAbsorptionAmount(), 1e-4F);
    }
}
