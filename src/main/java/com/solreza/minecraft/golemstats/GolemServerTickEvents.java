/*
 * Once per second on the server, applies stat-based regeneration to initialized golems and colors
 * their custom names by rarity tier. Name coloring runs before the regeneration checks, so it
 * still happens for golems at full health or with no regeneration.
 */
package com.solreza.minecraft.golemstats;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "iron_rng", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GolemServerTickEvents {
    private GolemServerTickEvents() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof IronGolem golem)) {
            return;
        }
        if (golem.level().isClientSide()) {
            return;
        }
        // The handler runs every 20 ticks, which is why the per-second regeneration is healed in a
        // single step.
        if (golem.tickCount % 20 != 0) {
            return;
        }

        golem.getCapability(GolemStatsProvider.GOLEM_STATS_CAPABILITY).ifPresent(stats -> {
            if (!stats.isInitialized()) {
                return;
            }

            applyNameColorIfNeeded(golem, stats.getRarityTier());

            double regen = stats.getRegenHpPerSecond();
            if (regen <= 0.0D) {
                return;
            }
            float max = golem.getMaxHealth();
            if (golem.getHealth() >= max) {
                return;
            }
            golem.heal((float) regen);
        });
    }

    public static void applyNameColorIfNeeded(IronGolem golem, RarityTier tier) {
        if (!golem.hasCustomName()) {
            return;
        }
        Component name = golem.getCustomName();
        if (name == null) {
            return;
        }
        // A name that already has a color is left alone, so colors set by players or by an earlier
        // call are never overwritten.
        if (name.getStyle().getColor() != null) {
            return;
        }

        // A switch expression over an enum must cover every tier, so adding a tier without a color
        // here fails to compile.
        ChatFormatting color = switch (tier) {
            case BROKEN -> ChatFormatting.GRAY;
            case COMMON -> ChatFormatting.WHITE;
            case UNCOMMON -> ChatFormatting.GREEN;
            case RARE -> ChatFormatting.BLUE;
            case EPIC -> ChatFormatting.DARK_PURPLE;
            case LEGENDARY -> ChatFormatting.GOLD;
            case DIVINE -> ChatFormatting.LIGHT_PURPLE;
        };

        golem.setCustomName(name.copy().withStyle(color));
    }
}
