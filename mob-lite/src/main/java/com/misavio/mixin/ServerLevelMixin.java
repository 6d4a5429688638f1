/*
 * Calls SpawnController.forceSpawnToLimits for each server level on every fifth tick, after that
 * level's own tick body has finished.
 */
package com.misavio.mixin;

import com.misavio.spawn.SpawnController;

import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLevel.class)
public class ServerLevelMixin {

    @Unique
    private int misaVio$tickCounter = 0;

    @Inject(method = {"tick(Ljava/util/function/BooleanSupplier;)V", "m_8793_"}, at = @At("TAIL"), remap = false)
    private void onTick(BooleanSupplier hasTimeLeft, CallbackInfo ci) {
        misaVio$tickCounter++;
        
        // Каждые 5 тиков проверяем и спавним недостающих мобов
        if (misaVio$tickCounter >= 5) {
            misaVio$tickCounter = 0;
            SpawnController.forceSpawnToLimits((ServerLevel)(Object)this);
        }
    }
}
