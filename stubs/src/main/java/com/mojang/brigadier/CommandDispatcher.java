// Stand-in for the command library's CommandDispatcher: holds the command tree, runs a line and
// suggests the next word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Runs one line word by word; a node whose requirement fails for the source counts as absent.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> values = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(input, source, values);
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, values));
    }

    /**
     * The words that may follow the last complete word of the input and start with its last part.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source)
            throws CommandSyntaxException {
        int split = input.lastIndexOf(' ');
        Map<String, Object> values = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(input.substring(0, split + 1), source, values);
        CommandContext<S> context = new CommandContext<>(source, values);
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(split + 1));
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child.getRequirement().test(source)) child.listSuggestions(context, builder);
        }
        return builder.buildFuture();
    }

    /**
     * Follows the words of the input from the root to the node of the last one.
     */
    private ArgumentBuilder<S, ?> walk(String input, S source, Map<String, Object> values)
            throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.trim().split(" +")) {
            if (!word.isEmpty()) node = next(node, word, source, values);
        }
        return node;
    }

    private ArgumentBuilder<S, ?> next(ArgumentBuilder<S, ?> node, String word, S source, Map<String, Object> values)
            throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) continue;
            try {
                child.parse(word, values);
                return child;
            } catch (CommandSyntaxException e) {
                // An argument's own complaint says more than a literal that did not match.
                if (child instanceof RequiredArgumentBuilder) error = e;
            }
        }
        throw error;
    }
}
