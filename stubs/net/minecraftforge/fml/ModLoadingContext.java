// Stand-in for Forge 47 (not the real library).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.config.ModConfig;

/**
 * The mod being loaded: its bus and the configs it registered.
 */
public class ModLoadingContext {
    private static ModLoadingContext current;

    private final String modId;
    private final EventBus modEventBus = new EventBus();
    private final List<ModConfig> configs = new ArrayList<>();

    private ModLoadingContext(String modId) {
        this.modId = modId;
    }

    public static ModLoadingContext begin(String modId) {
        // One static field, not one per thread as in Forge, so each begin replaces what get
        // returns.
        current = new ModLoadingContext(modId);
        return current;
    }

    public static ModLoadingContext get() {
        return current;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        this.configs.add(new ModConfig(type, spec, this.modId));
    }

    public List<ModConfig> getConfigs() {
        return this.configs;
    }

    public EventBus getModEventBus() {
        return this.modEventBus;
    }
}
