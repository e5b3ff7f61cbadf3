// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.world.item;

public class BucketItem extends Item {
    public BucketItem(String name) {
        super(name);
    }
}
