// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft;

/**
 * Holds only seven game colours.
 */
public enum ChatFormatting {
    GRAY(0xAAAAAA),
    WHITE(0xFFFFFF),
    GREEN(0x55FF55),
    BLUE(0x5555FF),
    DARK_PURPLE(0xAA00AA),
    GOLD(0xFFAA00),
    LIGHT_PURPLE(0xFF55FF);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer getColor() {
        return this.color;
    }
}
