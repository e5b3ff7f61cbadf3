/*
 * On the client, at the end of each client tick, this scans the entities the level renders and
 * looks for iron golems whose stats capability reports a RARE, EPIC, LEGENDARY or DIVINE tier. For
 * each such golem it emits at most one particle per tick at a random spot around the golem's body,
 * with the particle type picked by tier. Nothing is kept between ticks. The level's random source
 * drives both the one-in-four spawn chance and the offset.
 */
package com.solreza.minecraft.client;

import com.solreza.minecraft.golemstats.GolemStatsProvider;
import com.solreza.minecraft.golemstats.RarityTier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed on the FORGE bus for the client distribution only.
 */
@Mod.EventBusSubscriber(modid = "iron_rng", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class GolemClientEffects {

    private GolemClientEffects() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases, and filtering to END runs the scan once
        // per tick instead of twice, which would double the particle rate.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.getInstance();
        // Skips ticks when no world or player is loaded.
        if (mc.level == null || mc.player == null) return;

        // Sparse particle emission around RARE+ golems.
        for (var e : mc.level.entitiesForRendering()) {
            if (!(e instanceof IronGolem g)) continue;

            // Golems without the capability are skipped silently.
            g.getCapability(GolemStatsProvider.GOLEM_STATS_CAPABILITY).ifPresent(s -> {
                RarityTier tier = s.getRarityTier();
                if (tier == RarityTier.RARE || tier == RarityTier.EPIC || tier == RarityTier.LEGENDARY || tier == RarityTier.DIVINE) {
                    var rng = mc.level.random;
                    // This return leaves the lambda only and moves on to the next golem. Since
                    // nextFloat is in [0,1), about one tick in four spawns a particle: 0.3 emits
                    // nothing, while 0.1 emits one.
                    if (rng.nextFloat() > 0.25f) return;

                    // The offsets fill a box 1.2 wide in X and Z, centred on the golem, and 0 to
                    // 1.8 above its feet; for example, nextDouble 0.9 gives dx = (0.9 - 0.5) * 1.2
                    // = 0.48.
                    double dx = (rng.nextDouble() - 0.5D) * 1.2D;
                    double dy = rng.nextDouble() * 1.8D;
                    double dz = (rng.nextDouble() - 0.5D) * 1.2D;

                    // Each tier gets its own particle with a small upward velocity, and the final
                    // else is reached only for DIVINE because the outer check admits just four
                    // tiers.
                    if (tier == RarityTier.RARE) {
                        mc.level.addParticle(ParticleTypes.HAPPY_VILLAGER, g.getX() + dx, g.getY() + dy, g.getZ() + dz, 0, 0.02D, 0);
                    } else if (tier == RarityTier.EPIC) {
                        mc.level.addParticle(ParticleTypes.ENCHANT, g.getX() + dx, g.getY() + dy, g.getZ() + dz, 0, 0.01D, 0);
                    } else if (tier == RarityTier.LEGENDARY) {
                        mc.level.addParticle(ParticleTypes.END_ROD, g.getX() + dx, g.getY() + dy, g.getZ() + dz, 0, 0.01D, 0);
                    } else {
                        // DIVINE: soul fire flame
                        mc.level.addParticle(ParticleTypes.SOUL_FIRE_FLAME, g.getX() + dx, g.getY() + dy, g.getZ() + dz, 0, 0.015D, 0);
                    }
                }
            });
        }
    }
}
