// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.util;

import java.util.Random;

/**
 * In Minecraft an interface; here wrapping java.util.Random.
 */
public class RandomSource {
    private final Random random;

    protected RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public static RandomSource create() {
        return new RandomSource(new Random().nextLong());
    }

    public double nextDouble() {
        return this.random.nextDouble();
    }

    public float nextFloat() {
        return this.random.nextFloat();
    }

    public int nextInt(int bound) {
        return this.random.nextInt(bound);
    }

    public double nextGaussian() {
        return this.random.nextGaussian();
    }
}
