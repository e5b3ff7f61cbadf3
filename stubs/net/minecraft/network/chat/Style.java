// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null);

    private final TextColor color;

    private Style(TextColor color) {
        this.color = color;
    }

    public TextColor getColor() {
        return this.color;
    }

    public Style withColor(ChatFormatting format) {
        // A null format throws here, while Minecraft clears the color.
        return new Style(TextColor.fromLegacyFormat(format));
    }
}
