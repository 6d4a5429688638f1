/*
 * Overrides getCapacity on class_1311 whenever MobCapConfig gives a non-negative limit, and
 * otherwise lets the original method run.
 */
package com.misavio.mixin;

import com.misavio.config.MobCapConfig;

import net.minecraft.class_1311;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1311.class)
public abstract class SpawnGroupMixin {
    @Inject(method = "getCapacity", at = @At("HEAD"), cancellable = true)
    private void modifyMonsterCapacity(CallbackInfoReturnable<Integer> cir) {
        // The cast goes through Object because the mixin class is not a subtype of class_1311 at
        // compile time.
        class_1311 self = (class_1311) (Object) this;
        int limit = MobCapConfig.getLimit(self);
        // A limit of 0 still overrides and yields 0, while -1 falls through to the original
        // capacity.
        if (limit >= 0) {
            cir.setReturnValue(limit);
        }
    }
}
