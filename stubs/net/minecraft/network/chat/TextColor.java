// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.network.chat;

import java.util.Locale;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static TextColor fromLegacyFormat(ChatFormatting format) {
        // Minecraft returns null for a format that is not a color; this never does.
        return new TextColor(format.getColor(), format.name().toLowerCase(Locale.ROOT));
    }

    public int getValue() {
        return this.value;
    }

    public String serialize() {
        return this.name;
    }
}
