// Stand-in for Forge 47 (not the real library).
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    /**
     * Holds only the supplier; Forge's target can also send packets.
     */
    public record PacketTarget(Supplier<?> target) {}

    private PacketDistributor() {}

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(target);
    }
}
