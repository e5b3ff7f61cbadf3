/*
 * Builds the mod's one network channel and binds its two server-to-client messages to fixed ids;
 * IronRngMod calls register once while the mod is being constructed.
 */
package com.solreza.minecraft.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetworking {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Each side accepts the channel only when the peer reports the same version string.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("iron_rng", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private ModNetworking() {
    }

    public static void register() {
        // The id picks the decoder when a message arrives, so each id must stay unique and match
        // on both sides.
        CHANNEL.registerMessage(0, SyncGolemStatsS2C.class,
                SyncGolemStatsS2C::encode, SyncGolemStatsS2C::decode, SyncGolemStatsS2C::handle);
        CHANNEL.registerMessage(1, OpenGolemStatsScreenS2C.class,
                OpenGolemStatsScreenS2C::encode, OpenGolemStatsScreenS2C::decode, OpenGolemStatsScreenS2C::handle);
    }
}
