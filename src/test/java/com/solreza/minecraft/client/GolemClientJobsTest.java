/*
 * Drives the client side of the mod through the StandInGame: stats copied to the client's golem on
 * spawn and reload, the stats screen an empty main hand opens and the rows it prints, items and
 * mobs that open nothing, the screen's not-found state, and per-tier particles and colours. Client
 * entities are looked up by the server entity's id in Minecraft.getInstance().level, and server
 * and client stats are compared as the string form of their saved tags.
 */
package com.solreza.minecraft.client;

import static org.junit.jupiter.api.Assertions.*;

import com.solreza.minecraft.TestGames;
import com.solreza.minecraft.golemstats.GolemStatsStorage;
import com.solreza.minecraft.golemstats.IGolemStats;
import com.solreza.minecraft.golemstats.RarityTier;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInGame;

class GolemClientJobsTest {
    /**
     * Printed after a hand's name when the game's own handling of that hand went ahead.
     */
    private static final String OWN = ": the game's own interaction went ahead\n";
    /**
     * What the open stats screen prints once its golem can no longer be found.
     */
    private static final String NOT_FOUND = "  [screen] Golem not found #FF5555\n";

    @TempDir
    Path dir;

    /**
     * The client's entity with the same id is a separate object from the server's, as the first
     * test checks.
     */
    private static Entity client(Entity golem) {
        return Minecraft.getInstance().level.getEntity(golem.getId());
    }

    private static String nbt(Entity golem) {
        return GolemStatsStorage.writeNbt(TestGames.stats(golem)).toString();
    }

    /**
     * One stats row as the screen prints it: a label line in one colour, then the value, formatted
     * by format, in another.
     */
    private static String row(String label, String format, Object value) {
        return "  [screen] " + label + " #AAAAAA\n  [screen] " + String.format(format, value) + " #FFFFFF\n";
    }

    @Test
    void clientCopyGetsTheRolledStatsOnSpawnAndReload() throws Exception {
        // With every weight 0 but epic, each rolled golem comes out epic, so the tier is known in
        // advance.
        StandInGame game = TestGames.boot(this.dir, TestGames.weights("epic = 1000.0"));
        Entity golem = TestGames.spawn(game, "iron_golem", 3, 64, 0);
        assertNotSame(golem, client(golem));
        assertEquals(RarityTier.EPIC, TestGames.stats(client(golem)).getRarityTier());
        assertEquals(nbt(golem), nbt(client(golem)));
        // Reload replaces the golem with a new entity under a new id, so the stats must reach the
        // client again for the new one.
        game.run("reload");
        Entity reloaded = game.level().getEntities().stream().filter(IronGolem.class::isInstance).findFirst().orElseThrow();
        assertNotEquals(golem.getId(), reloaded.getId());
        assertEquals(nbt(reloaded), nbt(client(reloaded)));
    }

    @Test
    void emptyHandOpensTheStatsScreenWithTheServersValues() throws Exception {
        StandInGame game = TestGames.boot(this.dir, TestGames.weights("epic = 1000.0"));
        Entity golem = TestGames.spawn(game, "iron_golem", 3, 64, 0);
        int zombie = TestGames.spawn(game, "zombie", 5, 64, 0).getId();
        // Twenty zombie hits lower the golem's health, so the current-value rows differ from their
        // starting values.
        for (int i = 0; i < 20; i++) {
            game.run("hit " + zombie + " " + golem.getId());
        }
        game.run("tick");
        IGolemStats s = TestGames.stats(golem);
        LivingEntity c = (LivingEntity) client(golem);
        // Turns the enum name into title-cased words, e.g. ARROW_TURRET becomes Arrow Turret.
        String ability = Arrays.stream(s.getAbility().name().split("_"))
                .map(w -> w.charAt(0) + w.substring(1).toLowerCase()).collect(Collectors.joining(" "));
        // The main hand prints no line of its own because it opens the screen, and only the off
        // hand then goes to the game. Rolled rows come from the server's stats and live rows
        // (current health, golden hearts, current damage) from the client copy, so the comparison
        // also checks that the two agree.
        String expected = "OFF_HAND" + OWN + "  [screen] Iron Golem Stats #FFFFFF\n  [screen] Rarity #AAAAAA\n"
                + "  [screen] Epic #AA00AA\n" + row("Ability", "%s", ability)
                + row("Health", "%.2fx", s.getMaxHealthMultiplier()) + row("Damage", "%.2fx", s.getAttackDamageMultiplier())
                + row("Speed", "%.2fx", s.getMovementSpeedMultiplier()) + row("Follow Range", "%.1f", s.getFollowRangeBlocks())
                + row("Armor", "%.1f", s.getArmorBonus()) + row("Regen (HP/s)", "%.2f", s.getRegenHpPerSecond())
                + row("Absorption", "%.1f", s.getAbsorptionAmount())
                + row("Current Health", "%s", String.format("%.1f / %.1f", c.getHealth(), c.getMaxHealth()))
                + row("Golden Hearts", "%.1f", c.getAbsorptionAmount())
                + row("Current Damage", "%.1f", c.getAttributeValue(Attributes.ATTACK_DAMAGE));
        assertEquals(expected, game.run("use " + golem.getId() + " empty"));
        assertInstanceOf(GolemStatsScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void bucketsLeadsAndOtherMobsOpenNothing() throws Exception {
        StandInGame game = TestGames.boot(this.dir, null);
        int golem = TestGames.spawn(game, "iron_golem", 3, 64, 0).getId();
        for (String item : new String[] {"bucket", "water_bucket", "lead"}) {
            // Buckets and leads keep the game's own handling in both hands and leave no screen
            // open.
            assertEquals("MAIN_HAND" + OWN + "OFF_HAND" + OWN, game.run("use " + golem + " " + item));
            assertNull(Minecraft.getInstance().screen, item);
        }
        for (String mob : new String[] {"zombie", "villager"}) {
            // An empty hand on mobs that are not iron golems also opens nothing.
            assertEquals("MAIN_HAND" + OWN + "OFF_HAND" + OWN, game.run("use " + TestGames.spawn(game, mob, 5, 64, 0).getId() + " empty"));
            assertNull(Minecraft.getInstance().screen, mob);
        }
    }

    @Test
    void screenShowsNotFoundOnceTheGolemDiesOrReloads() throws Exception {
        // Both golems roll broken; the loop hits until the printed result reports a death, giving
        // up after 100 tries.
        StandInGame game = TestGames.boot(this.dir, TestGames.weights("broken = 1000.0"));
        int attacker = TestGames.spawn(game, "iron_golem", 5, 64, 0).getId();
        int target = TestGames.spawn(game, "iron_golem", 3, 64, 0).getId();
        game.run("use " + target + " empty");
        String hit = "";
        for (int i = 0; i < 100 && !hit.contains("died"); i++) {
            hit = game.run("hit " + attacker + " " + target);
        }
        // The open screen's golem died, so that same command's output ends with the screen's
        // not-found line.
        assertTrue(hit.endsWith(", died\n" + NOT_FOUND), hit);
        game.run("use " + attacker + " empty");
        // After reload the attacker's open screen shows not found as well, because its golem now
        // has a new id; the reloaded lines are stripped before comparing.
        assertEquals(NOT_FOUND, game.run("reload").replaceAll("reloaded .*\n", ""));
        assertEquals("", game.run("close"));
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void rareAndBetterGolemsEmitTheirTiersParticles() throws Exception {
        StandInGame game = TestGames.boot(this.dir, null);
        // Indexed by tier ordinal: the three lowest tiers print an empty particle map, and each
        // higher tier a one-entry map naming its particle with some count.
        String[] particles = {"", "", "", "happy_villager", "enchant", "end_rod", "soul_fire_flame"};
        for (RarityTier tier : RarityTier.values()) {
            IronGolem golem = TestGames.summon(game, tier.getSerializedName());
            String printed = game.run("tick 200");
            String pattern = particles[tier.ordinal()].isEmpty() ? "\\{}" : "\\{" + particles[tier.ordinal()] + "=\\d+}";
            assertTrue(printed.matches("ticked 200; particles " + pattern + "\n"), tier + ": " + printed);
            // Discarding each golem keeps its particles out of the next tier's count.
            golem.discard();
        }
    }

    @Test
    void eachTierShowsItsColourAndOnlyEpicAndBetterAnAbilityRow() throws Exception {
        StandInGame game = TestGames.boot(this.dir, null);
        // Colours in ordinal order; tier names must print title-cased and never as raw translation
        // keys.
        String[] colours = {"AAAAAA", "FFFFFF", "55FF55", "5555FF", "AA00AA", "FFAA00", "FF55FF"};
        for (RarityTier tier : RarityTier.values()) {
            IronGolem golem = TestGames.summon(game, tier.getSerializedName());
            String name = tier.name().charAt(0) + tier.getSerializedName().substring(1);
            // An iron ingot in hand still opens the screen, unlike buckets and leads.
            String printed = game.run("use " + golem.getId() + " iron_ingot");
            assertTrue(printed.contains("  [screen] " + name + " #" + colours[tier.ordinal()] + "\n"), printed);
            // The Ability row appears exactly for EPIC and the tiers declared after it.
            assertEquals(tier.compareTo(RarityTier.EPIC) >= 0, printed.contains("  [screen] Ability #AAAAAA\n"), printed);
            assertFalse(printed.contains("text.iron_rng."), printed);
            game.run("close");
            golem.discard();
        }
    }

    @Test
    void offHandNeverOpensTheScreen() throws Exception {
        StandInGame game = TestGames.boot(this.dir, null);
        Entity golem = TestGames.spawn(game, "iron_golem", 3, 64, 0);
        // post returns false, so the off-hand event is not cancelled, and no screen opens.
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(game.player(), InteractionHand.OFF_HAND, golem)));
        assertNull(Minecraft.getInstance().screen);
    }
}
