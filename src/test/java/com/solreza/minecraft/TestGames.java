package com.solreza.minecraft;

import com.solreza.minecraft.golemstats.GolemStatsProvider;
import com.solreza.minecraft.golemstats.IGolemStats;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import standin.StandInGame;

/**
 * Boots the stand-in game for a test, with the given config file text (or none) in its own folder.
 */
public final class TestGames {
    private TestGames() {}

    public static StandInGame boot(Path configDir, String configToml) throws Exception {
        if (configToml != null) {
            Files.writeString(configDir.resolve("iron_rng-common.toml"), configToml);
        }
        StandInGame game = new StandInGame(configDir, new PrintStream(OutputStream.nullOutputStream()));
        game.boot();
        return game;
    }

    /**
     * Runs a spawn line and gives back the new entity.
     */
    public static Entity spawn(StandInGame game, String type, double x, double y, double z) {
        String printed = game.run("spawn " + type + " " + x + " " + y + " " + z).trim();
        return game.level().getEntity(Integer.parseInt(printed.substring(printed.lastIndexOf(' ') + 1)));
    }

    /**
     * Runs /solreza and gives back the golem it added last.
     */
    public static IronGolem summon(StandInGame game, String rarity) {
        game.run("/solreza " + rarity);
        return game.level().getEntities().stream().filter(IronGolem.class::isInstance).map(IronGolem.class::cast)
                .max(Comparator.comparingInt(Entity::getId)).orElseThrow();
    }

    public static IGolemStats stats(Entity golem) {
        return golem.getCapability(GolemStatsProvider.GOLEM_STATS_CAPABILITY).resolve().orElseThrow();
    }

    /**
     * Weights for [rarity_weights]: all 0 but the named tiers, given as "divine = 1000.0" lines.
     */
    public static String weights(String... lines) {
        StringBuilder toml = new StringBuilder("[rarity_weights]\n");
        for (String tier : new String[] {"broken", "common", "uncommon", "rare", "epic", "legendary", "divine"}) {
            String line = tier + " = 0.0";
            for (String given : lines) {
                if (given.startsWith(tier + " ")) {
                    line = given;
                }
            }
            toml.append(line).append('\n');
        }
        return toml.toString();
    }
}
