/*
 * Keeps clients supplied with golem stats and opens the stats screen on right-click. When a server
 * player starts tracking a golem, its whole stats tag goes to that player alone. When a player
 * clicks a golem with the main hand holding anything but a bucket or lead, the tag is sent again
 * and followed by an open-screen packet. The vanilla interaction is then canceled.
 */
package com.solreza.minecraft.golemstats;

import com.solreza.minecraft.network.ModNetworking;
import com.solreza.minecraft.network.OpenGolemStatsScreenS2C;
import com.solreza.minecraft.network.SyncGolemStatsS2C;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "iron_rng", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GolemSyncEvents {
    private GolemSyncEvents() {
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof IronGolem golem)) {
            return;
        }

        var player = event.getEntity();
        // Packets are sent only from the server; the client-side copy of the event ends here.
        if (player.level().isClientSide()) {
            return;
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        golem.getCapability(GolemStatsProvider.GOLEM_STATS_CAPABILITY).ifPresent(stats -> {
            // A fresh tag goes to the one player who began tracking, so each client gets stats for
            // golems as they come into view.
            var tag = GolemStatsStorage.writeNbt(stats);
            ModNetworking.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncGolemStatsS2C(golem.getId(), tag)
            );
        });
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof IronGolem golem)) {
            return;
        }

        // Only handle one interaction event per click (main hand only).
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        var player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        // Never open if the player is holding a bucket or a lead.
        ItemStack stack = event.getItemStack();
        // Returning here skips the cancel below, so buckets and leads keep their normal behavior
        // on golems.
        if (!stack.isEmpty()) {
            if (stack.getItem() instanceof BucketItem) {
                return;
            }
            if (stack.is(Items.LEAD)) {
                return;
            }
        }

        // The sync packet goes first so the client holds current stats when the screen request
        // arrives on the same connection. The cancel after this block runs even when the
        // capability is absent.
        golem.getCapability(GolemStatsProvider.GOLEM_STATS_CAPABILITY).ifPresent(stats -> {
            var tag = GolemStatsStorage.writeNbt(stats);
            ModNetworking.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncGolemStatsS2C(golem.getId(), tag)
            );
            ModNetworking.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new OpenGolemStatsScreenS2C(golem.getId())
            );
        });

        // Prevent vanilla interaction.
        event.setCanceled(true);
    }
}
