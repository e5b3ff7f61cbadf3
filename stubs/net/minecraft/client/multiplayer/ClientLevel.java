// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /**
     * Every particle added, by type, until the reader clears it.
     */
    public final List<SimpleParticleType> particles = new ArrayList<>();

    public ClientLevel() {
        super(true);
    }

    public Iterable<Entity> entitiesForRendering() {
        return getEntities();
    }

    public void addParticle(SimpleParticleType type, double x, double y, double z, double dx, double dy, double dz) {
        this.particles.add(type);
    }
}
