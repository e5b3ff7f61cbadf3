package com.solreza.minecraft;

import com.solreza.minecraft.network.ModNetworking;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

/**
 * The event classes join their buses through their own EventBusSubscriber annotations.
 */
@Mod("iron_rng")
public final class IronRngMod {
    public IronRngMod() {
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
        ModNetworking.register();
    }
}
