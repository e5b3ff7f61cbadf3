// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * Empty means a null item here, while the game also checks the count.
     */
    public boolean isEmpty() {
        return this.item == null;
    }

    public Item getItem() {
        return this.item;
    }

    public boolean is(Item item) {
        return this.item == item;
    }
}
