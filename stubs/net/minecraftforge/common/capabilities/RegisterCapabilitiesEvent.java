// Stand-in for Forge 47 (not the real library).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public void register(Class<?> type) {
        CapabilityManager.forType(type.getName()).registered = true;
    }
}
