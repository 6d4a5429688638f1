/*
 * Adds a /modify command tree to the server's command dispatcher after Commands finishes
 * constructing, with isOperator deciding who may use it. The mob and mobcap branches parse a word
 * and a bounded integer and pass them to ModifyCommand, then report the message of the returned
 * result. The list branch prints getConfigList and reset calls ModifyCommand.reset.
 * ModifyCommand.ALL_MOBS and MOB_CATEGORIES supply tab completion for the word arguments. Each
 * executing branch returns 1 on success and 0 otherwise, which Brigadier uses as the command's
 * result count.
 */
package com.misavio.mixin;

import com.misavio.command.ModifyCommand;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Commands.class)
public class CommandsMixin {
    
    /**
     * Requirement predicate attached to the root node, so it gates every branch. The three checks
     * run in order and the first true one wins; the last one asks for permission level 2. Any
     * exception thrown during the checks makes the command unavailable to that source, rather than
     * letting the exception escape from the requirement check.
     */
    private static boolean isOperator(CommandSourceStack source) {
        try {
            // Проверяем несколько вариантов
            
            // Вариант 1: через isPlayer()
            if (!source.m_230897_()) {
                // Не игрок (консоль) - разрешаем
                return true;
            }
            
            // Вариант 2: через server
            if (source.m_81377_().m_129792_()) {
                // Singleplayer - разрешаем
                return true;
            }
            
            // Вариант 3: стандартная проверка
            return source.m_6761_(2);
            
        } catch (Exception e) {
            // Если ничего не сработало - блокируем (безопасность)
            return false;
        }
    }

    /**
     * Injected at RETURN so the constructor has finished building the dispatcher before /modify is
     * added. With remap off, the descriptor string must match the constructor signature exactly as
     * it exists at runtime.
     */
    @Inject(method = "<init>(Lnet/minecraft/commands/Commands$CommandSelection;Lnet/minecraft/commands/CommandBuildContext;)V", 
            at = @At("RETURN"), 
            remap = false)
    private void onInit(Commands.CommandSelection selection, CommandBuildContext context, CallbackInfo ci) {
        // Casting through Object lets the mixin refer to the Commands instance it is merged into.
        Commands commands = (Commands)(Object)this;
        
        // Регистрируем команду /modify
        commands.m_82094_().register(
            Commands.m_82127_("modify")
                .requires(CommandsMixin::isOperator)
                .then(Commands.m_82127_("mob")
                    .then(Commands.m_82129_("type", StringArgumentType.word())
                        .suggests((ctx, builder) -> {
                            // The typed prefix does not filter these suggestions. Because the
                            // argument accepts any single word, names outside the list still reach
                            // setMobLimit.
                            ModifyCommand.ALL_MOBS.forEach(builder::suggest);
                            return builder.buildFuture();
                        })
                        .then(Commands.m_82129_("limit", IntegerArgumentType.integer(-1, 1000))
                            .executes(ctx -> {
                                String type = StringArgumentType.getString(ctx, "type");
                                // The parser has already rejected values outside -1..1000, so
                                // setMobLimit only ever sees that range.
                                int limit = IntegerArgumentType.getInteger(ctx, "limit");
                                var result = ModifyCommand.setMobLimit(type, limit);
                                // Feedback carries the result's message whether or not the change
                                // succeeded; only the return value below tells failure apart.
                                ctx.getSource().m_288197_(() -> Component.m_237113_(result.message), true);
                                return result.success ? 1 : 0;
                            })
                        )
                    )
                )
                .then(Commands.m_82127_("mobcap")
                    .then(Commands.m_82129_("category", StringArgumentType.word())
                        .suggests((ctx, builder) -> {
                            ModifyCommand.MOB_CATEGORIES.forEach(builder::suggest);
                            return builder.buildFuture();
                        })
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 1000))
                            .executes(ctx -> {
                                String category = StringArgumentType.getString(ctx, "category");
                                // The parser bounds value to 0..1000, so a negative cap can never
                                // reach setMobCap, unlike the -1 allowed for mob limits.
                                int value = IntegerArgumentType.getInteger(ctx, "value");
                                var result = ModifyCommand.setMobCap(category, value);
                                ctx.getSource().m_288197_(() -> Component.m_237113_(result.message), true);
                                return result.success ? 1 : 0;
                            })
                        )
                    )
                )
                .then(Commands.m_82127_("list")
                    .executes(ctx -> {
                        // The list string is built once, before the feedback lambda captures it,
                        // and this branch returns 1 unconditionally.
                        String list = ModifyCommand.getConfigList();
                        ctx.getSource().m_288197_(() -> Component.m_237113_(list), false);
                        return 1;
                    })
                )
                .then(Commands.m_82127_("reset")
                    .executes(ctx -> {
                        // reset reports through the same result shape as the set commands, so its
                        // success flag decides the return value.
                        var result = ModifyCommand.reset();
                        ctx.getSource().m_288197_(() -> Component.m_237113_(result.message), true);
                        return result.success ? 1 : 0;
                    })
                )
        );
    }
}
