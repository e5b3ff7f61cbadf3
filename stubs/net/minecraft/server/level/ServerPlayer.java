// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * A player whose client runs in the same process: tracked entities are copied into its client
 * level, and chat goes to the console.
 */
public class ServerPlayer extends Player {
    private final ClientLevel client;
    private final Consumer<String> chat;

    public ServerPlayer(ServerLevel level, ClientLevel client, Consumer<String> chat) {
        super(EntityType.PLAYER, level);
        this.client = client;
        this.chat = chat;
    }

    public void sendSystemMessage(Component message) {
        // Chat is flattened to plain text, so color and style are dropped.
        this.chat.accept(message.getString());
    }

    void startTracking(Entity entity) {
        Entity copy = entity.getType().create(this.client);
        copy.setId(entity.getId());
        copy.syncFrom(entity);
        this.client.addFreshEntity(copy);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(this, entity));
    }

    void stopTracking(Entity entity) {
        Entity copy = this.client.getEntity(entity.getId());
        // No StopTracking event is posted here, unlike Forge, which posts one when a player stops
        // tracking an entity.
        if (copy != null) {
            copy.discard();
        }
    }

    void syncTracked() {
        for (Entity copy : this.client.getEntities()) {
            Entity server = level().getEntity(copy.getId());
            if (server != null) {
                copy.syncFrom(server);
            }
        }
    }
}
