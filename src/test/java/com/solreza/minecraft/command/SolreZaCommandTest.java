/*
 * Exercises the /solreza command through the StandInGame: it summons one iron golem of the named
 * tier at the player's position and rotation, keeps that tier over the roll made when the golem
 * joins the world, matches names ignoring case, rejects unknown names, needs permission level two
 * and syncs the tier to the client copy.
 */
package com.solreza.minecraft.command;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.solreza.minecraft.TestGames;
import com.solreza.minecraft.golemstats.GolemAbility;
import com.solreza.minecraft.golemstats.IGolemStats;
import com.solreza.minecraft.golemstats.RarityTier;

import java.nio.file.Path;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.animal.IronGolem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInGame;

class SolreZaCommandTest {
    @TempDir
    Path dir;

    @Test
    void divineSummonsADivineGolemAtThePlayer() throws Exception {
        StandInGame game = TestGames.boot(this.dir, null);
        // Distinct non-zero coordinates and angles, so each one can be checked exactly on the new
        // golem.
        game.player().moveTo(5.5D, 70.0D, -3.0D, 90.0F, 10.0F);
        assertEquals("[chat] Summoned an iron golem of rarity Divine\n", game.run("/solreza divine"));
        assertEquals(1, game.level().getEntities().size());
        IronGolem golem = (IronGolem) game.level().getEntities().iterator().next();
        IGolemStats stats = TestGames.stats(golem);
        assertEquals(RarityTier.DIVINE, stats.getRarityTier());
        // A divine golem's ability must be one of these three.
        assertTrue(Set.of(GolemAbility.HEALING_AURA, GolemAbility.ARROW_TURRET, GolemAbility.LIFESTEAL)
                .contains(stats.getAbility()));
        // Divine rolls are expected to give max health from 520 to 600 and absorption from 100 to
        // 120, and the golem starts at full health.
        assertTrue(golem.getMaxHealth() >= 520.0F && golem.getMaxHealth() <= 600.0F, "max " + golem.getMaxHealth());
        assertEquals(golem.getMaxHealth(), golem.getHealth());
        assertTrue(golem.getAbsorptionAmount() >= 100.0F && golem.getAbsorptionAmount() <= 120.0F);
        assertEquals(5.5D, golem.getX());
        assertEquals(70.0D, golem.getY());
        assertEquals(-3.0D, golem.getZ());
        assertEquals(90.0F, golem.getYRot());
        assertEquals(10.0F, golem.getXRot());
    }

    @Test
    void brokenIsKeptOverTheJoinRoll() throws Exception {
        // Only uncommon has weight, so any roll on join would give uncommon; getting broken shows
        // that the command's tier wins.
        StandInGame game = TestGames.boot(this.dir, TestGames.weights("uncommon = 1000.0"));
        IronGolem golem = TestGames.summon(game, "broken");
        IGolemStats stats = TestGames.stats(golem);
        assertEquals(RarityTier.BROKEN, stats.getRarityTier());
        assertEquals(GolemAbility.NONE, stats.getAbility());
        // Broken bounds: health and damage multipliers 0.5 to 0.8, speed 0.9 to 1.0, no absorption
        // and no ability.
        assertTrue(stats.getMaxHealthMultiplier() >= 0.5D && stats.getMaxHealthMultiplier() <= 0.8D);
        assertTrue(stats.getAttackDamageMultiplier() >= 0.5D && stats.getAttackDamageMultiplier() <= 0.8D);
        assertTrue(stats.getMovementSpeedMultiplier() >= 0.9D && stats.getMovementSpeedMultiplier() <= 1.0D);
        assertEquals(0.0D, stats.getAbsorptionAmount());
        assertEquals(0.0F, golem.getAbsorptionAmount());
    }

    @Test
    void namesMatchIgnoringCaseAndUnknownNamesAddNothing() throws Exception {
        StandInGame game = TestGames.boot(this.dir, null);
        assertEquals(RarityTier.EPIC, TestGames.stats(TestGames.summon(game, "EPIC")).getRarityTier());
        // An unknown name only replies in chat and adds no entity, so only the EPIC golem remains.
        assertEquals("[chat] Unknown rarity: mythic\n", game.run("/solreza mythic"));
        assertEquals(1, game.level().getEntities().size());
        assertEquals("broken common uncommon rare epic legendary divine\n", game.run("complete /solreza "));
    }

    @Test
    void needsPermissionLevelTwo() throws Exception {
        StandInGame game = TestGames.boot(this.dir, null);
        // At levels 0 and 1 the command is not visible, so Brigadier reports it as unknown rather
        // than as lacking permission.
        for (int level = 0; level < 2; level++) {
            CommandSourceStack source = new CommandSourceStack(game.player(), level);
            CommandSyntaxException e = assertThrows(CommandSyntaxException.class,
                    () -> game.commands().execute("solreza divine", source));
            assertTrue(e.getMessage().startsWith("Unknown or incomplete command"));
        }
        assertTrue(game.level().getEntities().isEmpty());
        // At level 2 execute returns 1, the command's result, and exactly one golem appears.
        assertEquals(1, game.commands().execute("solreza divine", new CommandSourceStack(game.player(), 2)));
        assertEquals(1, game.level().getEntities().size());
    }

    @Test
    void clientCopyGetsTheSummonedTier() throws Exception {
        StandInGame game = TestGames.boot(this.dir, null);
        IronGolem golem = TestGames.summon(game, "divine");
        // Reads the client's golem with the same id to check that the tier reached it.
        IronGolem copy = (IronGolem) Minecraft.getInstance().level.getEntity(golem.getId());
        assertEquals(RarityTier.DIVINE, TestGames.stats(copy).getRarityTier());
    }
}
