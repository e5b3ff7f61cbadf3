// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public void addPlayer(ServerPlayer player) {
        this.players.add(player);
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (!super.addFreshEntity(entity)) {
            return false;
        }
        // Every player tracks every added entity at once, while Minecraft tracks by distance and
        // view range.
        this.players.forEach(player -> player.startTracking(entity));
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        this.players.forEach(player -> player.stopTracking(entity));
    }

    /**
     * Ticks every entity, then sends each tracking player what the game syncs.
     */
    public void tick() {
        for (Entity entity : getEntities()) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        this.players.forEach(ServerPlayer::syncTracked);
    }
}
