// Stand-in for Brigadier (not the real library).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a command of space-separated words down the tree of registered builders. A node whose
 * requirement refuses the source is not there for it.
 */
public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";

    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Keeps the builder and returns nothing, where Brigadier builds a node and returns it.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        this.roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.trim().split(" +");
        ArgumentBuilder<S, ?> node = walk(words, words.length, context);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        return node.getCommand().run(context);
    }

    /**
     * What the nodes after the input's complete words offer for its last, partial word.
     */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = walk(words, words.length - 1, context);
        List<ArgumentBuilder<S, ?>> children = words.length == 1 ? this.roots : node == null ? List.of() : node.getArguments();
        List<String> suggestions = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.getRequirement().test(source)) {
                suggestions.addAll(child.listSuggestions(words[words.length - 1], context));
            }
        }
        return suggestions;
    }

    private ArgumentBuilder<S, ?> walk(String[] words, int count, CommandContext<S> context) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> children = this.roots;
        ArgumentBuilder<S, ?> node = null;
        for (int i = 0; i < count; i++) {
            node = null;
            // The first child that accepts the word wins, with no backtracking; Brigadier parses
            // each relevant child and keeps the best result.
            for (ArgumentBuilder<S, ?> child : children) {
                if (child.getRequirement().test(context.getSource()) && child.parse(words[i], context)) {
                    node = child;
                    break;
                }
            }
            if (node == null) {
                return null;
            }
            children = node.getArguments();
        }
        return node;
    }
}
