// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final boolean translatable;
    private Style style = Style.EMPTY;

    MutableComponent(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        this.style = Style.EMPTY.withColor(format);
        return this;
    }

    @Override
    public Style getStyle() {
        return this.style;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(this.text, this.args, this.translatable);
        copy.style = this.style;
        return copy;
    }

    /**
     * A translatable text reads its key from the lang files, filling each %s with an argument; an
     * unknown key reads as itself.
     */
    @Override
    public String getString() {
        if (!this.translatable) {
            return this.text;
        }
        Object[] resolved = Arrays.stream(this.args)
                .map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg))
                .toArray();
        return String.format(Language.getInstance().getOrDefault(this.text), resolved);
    }
}
