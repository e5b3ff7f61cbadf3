// Stand-in for Brigadier (not the real library).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

import java.util.List;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public boolean parse(String word, CommandContext<S> context) {
        return this.literal.equals(word);
    }

    @Override
    public List<String> listSuggestions(String partial, CommandContext<S> context) {
        // Case-sensitive, while Brigadier matches suggestions on lower-cased text.
        return this.literal.startsWith(partial) ? List.of(this.literal) : List.of();
    }
}
