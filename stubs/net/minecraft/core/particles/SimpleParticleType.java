// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.core.particles;

public record SimpleParticleType(String name) {
}
