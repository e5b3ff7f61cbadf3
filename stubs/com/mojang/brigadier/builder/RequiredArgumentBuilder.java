// Stand-in for Brigadier (not the real library).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;
    private SuggestionProvider<S> suggestionsProvider;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) {
        this.suggestionsProvider = provider;
        return this;
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override
    public boolean parse(String word, CommandContext<S> context) throws CommandSyntaxException {
        // A word the type rejects throws out of the whole walk; Brigadier records the error and
        // tries sibling nodes.
        context.putArgument(this.name, this.type.parse(word));
        return true;
    }

    @Override
    public List<String> listSuggestions(String partial, CommandContext<S> context) throws CommandSyntaxException {
        if (this.suggestionsProvider == null) {
            return List.of();
        }
        return this.suggestionsProvider.getSuggestions(context, new SuggestionsBuilder()).join().getList();
    }
}
