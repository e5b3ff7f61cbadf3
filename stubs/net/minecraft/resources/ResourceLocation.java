// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /**
     * This skips Minecraft's check that rejects invalid characters.
     */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
