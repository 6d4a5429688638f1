/*
 * Injects at the start of a MobCategory method so that, for MONSTER only and while MobCapConfig
 * reports a custom limit, the method returns the configured limit; otherwise the original body
 * runs unchanged.
 */
package com.misavio.mixin;

import com.misavio.config.MobCapConfig;

import net.minecraft.world.entity.MobCategory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MobCategory.class)
public class SpawnCapMixin {

    /**
     * Intercept the per-category spawn capacity and return a config-driven
     * value when overriding the vanilla Monster limit.
     */
    @Inject(method = "m_21608_",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private void modifyMonsterCapacity(CallbackInfoReturnable<Integer> callback) {
        // The mixin is merged into MobCategory, so casting through Object yields the target enum
        // constant.
        MobCategory self = (MobCategory) (Object) this;
        if (self == MobCategory.MONSTER && MobCapConfig.hasCustomLimit()) {
            // Setting a return value on the cancellable callback skips the original method body.
            callback.setReturnValue(MobCapConfig.getLimit());
        }
    }
}
