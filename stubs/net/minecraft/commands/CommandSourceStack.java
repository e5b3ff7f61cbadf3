// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return this.permissionLevel >= level;
    }

    public ServerLevel getLevel() {
        return (ServerLevel) this.player.level();
    }

    public Vec3 getPosition() {
        return this.player.position();
    }

    /**
     * (pitch, yaw), as the game gives it.
     */
    public Vec2 getRotation() {
        return new Vec2(this.player.getXRot(), this.player.getYRot());
    }

    /**
     * Ignores allowLogging, which in the game also tells operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        this.player.sendSystemMessage(message.get());
    }

    /**
     * Sends it uncoloured, where the game makes failures red.
     */
    public void sendFailure(Component message) {
        this.player.sendSystemMessage(message);
    }
}
