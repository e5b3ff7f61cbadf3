/*
 * Checks what booting the game with the mod does: the config file is read into ModConfig, the
 * golem stats capability is registered, and a scripted play session sends each console command
 * through to its printed result.
 */
package com.solreza.minecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import com.solreza.minecraft.golemstats.GolemStatsProvider;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInGame;

class StandInBootTest {
    @TempDir
    Path dir;

    @Test
    void bootLoadsTheModsConfigFromItsFile() throws Exception {
        // TestGames.weights writes 0.0 for each tier it is not given, which is why common reads
        // back as zero.
        TestGames.boot(this.dir, TestGames.weights("rare = 12.5", "divine = 1000.0"));
        assertEquals(12.5D, ModConfig.weightRare);
        assertEquals(1000.0D, ModConfig.weightDivine);
        assertEquals(0.0D, ModConfig.weightCommon);
    }

    @Test
    void bootRegistersTheGolemStatsCapabilityOnTheModBus() throws Exception {
        // Null writes no config file, so this boot runs on the defaults.
        TestGames.boot(this.dir, null);
        assertTrue(GolemStatsProvider.GOLEM_STATS_CAPABILITY.isRegistered());
    }

    @Test
    void consoleTakesEveryLineOfAPlaySession() throws Exception {
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        StandInGame game = new StandInGame(this.dir, new PrintStream(console, true));
        game.boot();
        int golem = TestGames.spawn(game, "iron_golem", 0, 64, 3).getId();
        Entity zombie = TestGames.spawn(game, "zombie", 0, 64, 8);
        assertTrue(game.run("/solreza divine").startsWith("[chat] Summoned an iron golem of rarity Divine"));
        // Completion lists the tiers in declaration order, worst to best.
        assertEquals("broken common uncommon rare epic legendary divine", game.run("complete /solreza ").trim());
        assertTrue(game.run("tick 3").startsWith("ticked 3; particles {"));
        assertTrue(game.run("hit " + zombie.getId() + " " + golem).startsWith("hurt: health"));
        game.run("name " + golem + " Bob");
        assertTrue(game.run("info " + golem).contains("name Bob ("));
        assertTrue(game.run("use " + golem + " empty").contains("[screen] Iron Golem Stats #FFFFFF"));
        assertTrue(game.run("reload").contains("reloaded " + golem + " as "));
        assertEquals("", game.run("close"));
        assertTrue(game.run("jump").startsWith("lines: "));
        // The console is captured from boot onward, so the mod's load message is its first line.
        assertTrue(console.toString().startsWith("Loaded mod iron_rng"));
    }
}
