/*
 * Builds the /mob command: a number from 0 to 1000 sets the monster limit, and the literal reset
 * clears it back to -1.
 */
package com.misavio.command;

import com.misavio.config.MobCapConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

public class MobCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("mob")
            .requires(source -> source.method_9259(2))
            .then(class_2170.method_9244("limit", IntegerArgumentType.integer(0, 1000))
                .executes(MobCommand::setLimit))
            .then(class_2170.method_9247("reset")
                .executes(MobCommand::resetLimit)));
    }

    private static int setLimit(CommandContext<class_2168> context) {
        int limit = IntegerArgumentType.getInteger(context, "limit");
        MobCapConfig.setLimit(limit);
        // Returns 1 as the success count, and no message is sent back to the source.
        return 1;
    }

    private static int resetLimit(CommandContext<class_2168> context) {
        MobCapConfig.resetLimit();
        return 1;
    }
}
