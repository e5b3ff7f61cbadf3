// Stand-in for Forge 47 (not the real library).
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.Event;

/**
 * Extends plain Event, so listeners cannot pick it by the attached object's type as they can with
 * Forge's generic event.
 */
public class AttachCapabilitiesEvent<T> extends Event {
    private final T object;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();

    public AttachCapabilitiesEvent(T object) {
        this.object = object;
    }

    public T getObject() {
        return this.object;
    }

    public void addCapability(ResourceLocation key, ICapabilityProvider capability) {
        if (this.capabilities.putIfAbsent(key, capability) != null) {
            throw new IllegalStateException("Duplicate Capability Key: " + key + " " + capability);
        }
    }

    public Map<ResourceLocation, ICapabilityProvider> getCapabilities() {
        return this.capabilities;
    }
}
