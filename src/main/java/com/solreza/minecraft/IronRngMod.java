package com.solreza.minecraft;

import com.solreza.minecraft.golemstats.GolemStatsEvents;
import com.solreza.minecraft.network.ModNetworking;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The event classes join their buses through their own EventBusSubscriber annotations, except the
 * capability registration listener, which is added to the mod bus here.
 */
@Mod("iron_rng")
public final class IronRngMod {
    public IronRngMod() {
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(EventPriority.NORMAL, false,
                RegisterCapabilitiesEvent.class, GolemStatsEvents::onRegisterCapabilities);
        ModNetworking.register();
    }
}
