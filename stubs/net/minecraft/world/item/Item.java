// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.world.item;

public class Item {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
