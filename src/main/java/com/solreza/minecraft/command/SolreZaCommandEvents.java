/*
 * Registers a /solreza command for sources with permission level 2 or higher; it takes a rarity
 * name and spawns an iron golem at the caller's position and rotation with stats rolled for that
 * tier. The suggestion provider offers each tier's serialized name. summonGolem checks the name,
 * creates the golem, fills its stats capability, and applies absorption, attributes and name
 * colour. It then adds the golem to the level and reports the outcome. It returns 1 on success and
 * 0 on each failure path, which Brigadier uses as the command result.
 */
package com.solreza.minecraft.command;

import com.solreza.minecraft.golemstats.GolemAttributeApplier;
import com.solreza.minecraft.golemstats.GolemServerTickEvents;
import com.solreza.minecraft.golemstats.GolemStatsProvider;
import com.solreza.minecraft.golemstats.GolemStatsRng;
import com.solreza.minecraft.golemstats.RarityTier;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "iron_rng", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SolreZaCommandEvents {

    /**
     * Built once and shared; names are suggested in the enum's declaration order.
     */
    private static final SuggestionProvider<CommandSourceStack> RARITY_SUGGESTIONS = (context, builder) -> {
        for (RarityTier tier : RarityTier.values()) {
            builder.suggest(tier.getSerializedName());
        }
        return builder.buildFuture();
    };

    private SolreZaCommandEvents() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.literal("solreza")
                .requires(source -> source.hasPermission(2))
                .then(
                    Commands.argument("rarity", StringArgumentType.word())
                        .suggests(RARITY_SUGGESTIONS)
                        .executes(context -> summonGolem(context.getSource(), StringArgumentType.getString(context, "rarity")))
                )
        );
    }

    private static int summonGolem(CommandSourceStack source, String rarityName) {
        RarityTier tier = RarityTier.fromSerializedName(rarityName);
        // The looked-up tier is used only if its serialized name equals the input, ignoring case,
        // so a lookup that returns some tier for an unknown name still ends in invalid_rarity.
        if (!rarityName.equalsIgnoreCase(tier.getSerializedName())) {
            source.sendFailure(Component.translatable("commands.iron_rng.invalid_rarity", rarityName));
            return 0;
        }

        ServerLevel level = source.getLevel();
        IronGolem golem = EntityType.IRON_GOLEM.create(level);
        // create may return null, which is reported as a failure before anything is spawned.
        if (golem == null) {
            source.sendFailure(Component.translatable("commands.iron_rng.failed"));
            return 0;
        }

        // The rotation vector's y is yaw and its x is pitch, which matches the order of moveTo's
        // yaw and pitch arguments.
        golem.moveTo(source.getPosition().x, source.getPosition().y, source.getPosition().z, source.getRotation().y, source.getRotation().x);
        // Rolled before the golem joins, so the join handler keeps this tier instead of rolling its
        // own, and players that start tracking the golem are sent these stats.
        // If the capability is absent, the golem keeps vanilla stats and the command still reports
        // success.
        golem.getCapability(GolemStatsProvider.GOLEM_STATS_CAPABILITY).ifPresent(stats -> {
            GolemStatsRng.rollStatsForTier(golem.getRandom(), tier, stats);
            stats.setRarityTier(tier);
            stats.setInitialized(true);
            // The flag is cleared first and set only when absorption is actually given, so a zero
            // rolled amount leaves it false.
            stats.setAbsorptionApplied(false);

            if (stats.getAbsorptionAmount() > 0.0D) {
                golem.setAbsorptionAmount((float) stats.getAbsorptionAmount());
                stats.setAbsorptionApplied(true);
            }

            GolemAttributeApplier.apply(golem, stats);
            GolemServerTickEvents.applyNameColorIfNeeded(golem, tier);
        });

        // If the level refuses the golem, the golem and its rolled stats are dropped and a failure
        // is reported.
        if (!level.addFreshEntity(golem)) {
            source.sendFailure(Component.translatable("commands.iron_rng.failed"));
            return 0;
        }

        // Passing true lets the success message be broadcast to other operators and logged.
        source.sendSuccess(() -> Component.translatable("commands.iron_rng.summoned", Component.translatable(tier.getTranslationKey())), true);
        return 1;
    }
}
