/*
 * Adds a /modify command tree to the game's command dispatcher by injecting into the Commands
 * constructor. The isOperator check gates the whole tree, so every branch inherits it. Each branch
 * parses its Brigadier arguments and hands them to static ModifyCommand methods, then sends the
 * returned message back to the command source. The mob and mobcap branches suggest names from
 * ModifyCommand collections, while list and reset take no arguments.
 */
package com.misavio.mixin;

import com.misavio.command.ModifyCommand;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Commands.class)
public class CommandsMixin {
    
    // OP check; non-player sources and singleplayer always pass
    private static boolean isOperator(CommandSourceStack source) {
        try {
            if (!source.isPlayer()) return true;
            if (source.getServer().isSingleplayer()) return true;
            
            // The player is matched against the op list by profile name string only, so a name
            // comparison decides operator status.
            ServerPlayer player = source.getPlayer();
            // 1.21.11: entry.getUser() returns NameAndId, .name() returns String
            return source.getServer().getPlayerList().getOps().getEntries().stream()
                .anyMatch(entry -> entry.getUser().name().equals(player.getGameProfile().name()));
        } catch (Exception e) {
            // If any lookup above throws, the check falls back to allowing the command only on a
            // singleplayer server.
            return source.getServer().isSingleplayer();
        }
    }
    
    /**
     * Injecting at RETURN means the constructor has finished and the dispatcher exists when this
     * registers the extra literal.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void onInit(Commands.CommandSelection environment, CommandBuildContext registryAccess, CallbackInfo ci) {
        // The double cast is needed because the mixin class is not a Commands subtype at compile
        // time, though at runtime this is the Commands instance.
        Commands commands = (Commands) (Object) this;
        
        commands.getDispatcher().register(
            Commands.literal("modify")
                .requires(CommandsMixin::isOperator)
                
                // Mob config
                .then(Commands.literal("mob")
                    .then(Commands.argument("type", StringArgumentType.word())
                        .suggests((ctx, builder) -> {
                            // Suggestions are only hints; word() accepts any single token, so
                            // names outside ALL_MOBS still reach setMobLimit.
                            ModifyCommand.ALL_MOBS.forEach(builder::suggest);
                            return builder.buildFuture();
                        })
                        .then(Commands.argument("limit", IntegerArgumentType.integer(-1, 1000))
                            .executes(ctx -> {
                                String mob = StringArgumentType.getString(ctx, "type");
                                int limit = IntegerArgumentType.getInteger(ctx, "limit");
                                ModifyCommand.CommandResult result = ModifyCommand.setMobLimit(mob, limit);
                                // The true flag broadcasts the message to other operators even
                                // when result.success is false.
                                ctx.getSource().sendSuccess(() -> Component.literal(result.message), true);
                                // Returning 0 on failure lets callers of the command see a zero
                                // result, while 1 marks success.
                                return result.success ? 1 : 0;
                            })
                        )
                    )
                )
                
                // Mobcap config
                .then(Commands.literal("mobcap")
                    .then(Commands.argument("category", StringArgumentType.word())
                        .suggests((ctx, builder) -> {
                            ModifyCommand.MOB_CATEGORIES.forEach(builder::suggest);
                            return builder.buildFuture();
                        })
                        .then(Commands.argument("value", IntegerArgumentType.integer(0, 1000))
                            .executes(ctx -> {
                                String category = StringArgumentType.getString(ctx, "category");
                                int value = IntegerArgumentType.getInteger(ctx, "value");
                                ModifyCommand.CommandResult result = ModifyCommand.setMobCap(category, value);
                                ctx.getSource().sendSuccess(() -> Component.literal(result.message), true);
                                return result.success ? 1 : 0;
                            })
                        )
                    )
                )
                
                // List/Reset
                .then(Commands.literal("list").executes(ctx -> {
                    String msg = ModifyCommand.getConfigList();
                    // The false flag keeps this read-only listing to the caller instead of
                    // broadcasting it to other operators.
                    ctx.getSource().sendSuccess(() -> Component.literal(msg), false);
                    return 1;
                }))
                .then(Commands.literal("reset").executes(ctx -> {
                    // Reset takes no arguments, and its outcome is broadcast just like the
                    // setters.
                    ModifyCommand.CommandResult result = ModifyCommand.reset();
                    ctx.getSource().sendSuccess(() -> Component.literal(result.message), true);
                    return result.success ? 1 : 0;
                }))
        );
    }
}
