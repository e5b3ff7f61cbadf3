// Stand-in for Brigadier (not the real library).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * The stand-in's commands are split into words, so a type parses one word.
 */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
