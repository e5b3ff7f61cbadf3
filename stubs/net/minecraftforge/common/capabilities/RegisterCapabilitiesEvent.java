// Stand-in for Forge 47 (not the real library).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    /**
     * CapabilityManager.get already gives one capability per type, so there is nothing to record.
     */
    public void register(Class<?> type) {
    }
}
