/*
 * Gives iron golems a per-entity stats record and fills it on the server when a golem joins a
 * level. onAttachCapabilities attaches a GolemStatsProvider to each IronGolem. onEntityJoinLevel
 * reads that capability and rolls a rarity tier and stats only while the Initialized flag is
 * false. It then grants the rolled absorption once and pushes the stats into attributes and the
 * name color. Both flags are saved with the capability, so a reloaded golem keeps its roll instead
 * of rerolling.
 */
package com.solreza.minecraft.golemstats;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "iron_rng", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GolemStatsEvents {
    private GolemStatsEvents() {
    }

    /**
     * Forge fires this on the mod bus, not the game bus this class subscribes to, so IronRngMod
     * adds it there.
     */
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(IGolemStats.class);
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof IronGolem) {
            event.addCapability(GolemStatsProvider.ID, new GolemStatsProvider());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof IronGolem golem)) {
            return;
        }

        Level level = event.getLevel();
        // Rolling happens on the server only; clients learn the stats through the sync packets in
        // GolemSyncEvents.
        if (level.isClientSide()) {
            return;
        }

        golem.getCapability(GolemStatsProvider.GOLEM_STATS_CAPABILITY).ifPresent(stats -> {
            if (!stats.isInitialized()) {
                RandomSource random = golem.getRandom();
                // The tier is rolled before the stats because rollStatsForTier picks every range
                // from it.
                RarityTier tier = GolemStatsRng.rollRarity(random);
                stats.setRarityTier(tier);
                GolemStatsRng.rollStatsForTier(random, tier, stats);
                stats.setInitialized(true);
            }

            // Apply the rolled absorption only once per golem.
            if (!stats.isAbsorptionApplied() && stats.getAbsorptionAmount() > 0.0D) {
                // A rolled amount of zero or less never sets the flag, so the check above repeats
                // on later joins and does nothing.
                golem.setAbsorptionAmount((float) stats.getAbsorptionAmount());
                stats.setAbsorptionApplied(true);
            }

            // Unlike the roll, these two calls run on every server-side join, reloads included.
            GolemAttributeApplier.apply(golem, stats);
            GolemServerTickEvents.applyNameColorIfNeeded(golem, stats.getRarityTier());
        });
    }
}
