/*
 * Tells a client to open the golem stats screen for one entity, sending only that entity's network
 * id as a four-byte int.
 */
package com.solreza.minecraft.network;

import com.solreza.minecraft.client.GolemStatsScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenGolemStatsScreenS2C {
    private final int entityId;

    public OpenGolemStatsScreenS2C(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(OpenGolemStatsScreenS2C msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
    }

    public static OpenGolemStatsScreenS2C decode(FriendlyByteBuf buf) {
        return new OpenGolemStatsScreenS2C(buf.readInt());
    }

    /**
     * enqueueWork moves screen opening onto the main thread, and DistExecutor runs it only on the
     * client, so the screen class is never touched on a server; the packet is marked handled at
     * once, before the queued work has run.
     */
    public static void handle(OpenGolemStatsScreenS2C msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> Minecraft.getInstance().setScreen(new GolemStatsScreen(msg.entityId))));
        ctx.get().setPacketHandled(true);
    }
}
