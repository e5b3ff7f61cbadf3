// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.world.item;

public final class Items {
    public static final Item BUCKET = new BucketItem("bucket");
    public static final Item WATER_BUCKET = new BucketItem("water_bucket");
    /**
     * In Minecraft LEAD is a LeadItem.
     */
    public static final Item LEAD = new Item("lead");
    public static final Item IRON_INGOT = new Item("iron_ingot");

    private Items() {}
}
