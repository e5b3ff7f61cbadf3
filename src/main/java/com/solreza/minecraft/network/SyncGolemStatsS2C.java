/*
 * Pushes one golem's stats tag from server to client: encode writes the entity id and then the
 * tag, decode reads them back in that order, and handle applies the tag to the client's iron golem
 * with that id.
 */
package com.solreza.minecraft.network;

import com.solreza.minecraft.golemstats.GolemStatsProvider;
import com.solreza.minecraft.golemstats.GolemStatsStorage;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries a golem's stats, as GolemStatsStorage writes them, to the client's copy of that golem.
 */
public class SyncGolemStatsS2C {
    private final int entityId;
    private final CompoundTag tag;

    public SyncGolemStatsS2C(int entityId, CompoundTag tag) {
        this.entityId = entityId;
        this.tag = tag;
    }

    public static void encode(SyncGolemStatsS2C msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeNbt(msg.tag);
    }

    public static SyncGolemStatsS2C decode(FriendlyByteBuf buf) {
        // Reads must keep encode's order, id before tag, or the buffer is read wrongly.
        return new SyncGolemStatsS2C(buf.readInt(), buf.readNbt());
    }

    public static void handle(SyncGolemStatsS2C msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            Minecraft mc = Minecraft.getInstance();
            // Nothing happens if the client world is not loaded, the id is unknown there, it names
            // something other than an iron golem, or that golem lacks the capability.
            if (mc.level != null && mc.level.getEntity(msg.entityId) instanceof IronGolem golem) {
                golem.getCapability(GolemStatsProvider.GOLEM_STATS_CAPABILITY)
                        .ifPresent(stats -> GolemStatsStorage.readNbt(stats, msg.tag));
            }
        }));
        ctx.get().setPacketHandled(true);
    }
}
