// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;

/**
 * Records each text drawn, with its position and colour, instead of rendering it.
 */
public class GuiGraphics {
    public record DrawnText(String text, int x, int y, int color) {}

    private final List<DrawnText> drawn = new ArrayList<>();

    public int drawString(Font font, Component text, int x, int y, int color) {
        TextColor own = text.getStyle().getColor();
        this.drawn.add(new DrawnText(text.getString(), x, y, own != null ? own.getValue() : color));
        return x + font.width(text);
    }

    public List<DrawnText> getDrawn() {
        return this.drawn;
    }
}
