// Stand-in for Forge 47 (not the real library).
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    private final List<Class<?>> registered = new ArrayList<>();

    public void register(Class<?> type) {
        this.registered.add(type);
    }

    public List<Class<?>> getRegistered() {
        return this.registered;
    }
}
