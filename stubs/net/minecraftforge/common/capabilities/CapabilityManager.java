// Stand-in for Forge 47 (not the real library).
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public final class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();

    private CapabilityManager() {}

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) forType(token.getType());
    }

    /**
     * One capability per type, whichever token or registration asks for it.
     */
    static synchronized Capability<?> forType(String type) {
        return CAPABILITIES.computeIfAbsent(type, key -> new Capability<>());
    }
}
