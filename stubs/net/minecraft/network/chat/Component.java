// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.network.chat;

public interface Component {
    Style getStyle();

    String getString();

    MutableComponent copy();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args, true);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, new Object[0], false);
    }
}
