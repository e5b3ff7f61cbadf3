/*
 * Holds one GolemStats instance per golem and exposes it to Forge as GOLEM_STATS_CAPABILITY.
 * Saving and loading go through GolemStatsStorage, so the same tag layout is used on disk and in
 * the sync packets.
 */
package com.solreza.minecraft.golemstats;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

public class GolemStatsProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("iron_rng", "golem_stats");

    /**
     * Resolved by type token, and only usable once IGolemStats has been registered through
     * onRegisterCapabilities.
     */
    public static final Capability<IGolemStats> GOLEM_STATS_CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {
            });

    private final GolemStats stats = new GolemStats();
    private final LazyOptional<IGolemStats> optional = LazyOptional.of(() -> stats);

    @Override
    public @Nonnull <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Any side, null included, yields the same stats object; every other capability gets an
        // empty optional.
        if (cap == GOLEM_STATS_CAPABILITY) {
            return optional.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return GolemStatsStorage.writeNbt(stats);
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        GolemStatsStorage.readNbt(stats, nbt);
    }
}
