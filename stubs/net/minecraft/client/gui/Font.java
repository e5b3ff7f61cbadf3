// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /**
     * Every glyph is taken as 6 pixels wide, the usual advance of the default font.
     */
    public int width(Component text) {
        return text.getString().length() * 6;
    }
}
