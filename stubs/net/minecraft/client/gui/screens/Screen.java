// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Font font;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
    }

    /**
     * Draws the screen's widgets; the stand-in's screens have none.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /**
     * The darkened backdrop draws no text, and the stand-in records only texts.
     */
    public void renderBackground(GuiGraphics graphics) {
    }

    public boolean isPauseScreen() {
        return true;
    }
}
