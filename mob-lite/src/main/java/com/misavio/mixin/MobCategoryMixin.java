/*
 * Replaces the per-chunk instance cap of every mob category with the value that MisaVio's config
 * returns for that category's name. The replacement is applied on every call to the getter.
 */
package com.misavio.mixin;

import com.misavio.MisaVio;

import net.minecraft.world.entity.MobCategory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MobCategory.class)
public class MobCategoryMixin {

    @Inject(method = {"getMaxInstancesPerChunk", "m_21608_"}, 
            at = @At("RETURN"), 
            cancellable = true, 
            remap = false)
    private void modifyMaxInstances(CallbackInfoReturnable<Integer> cir) {
        MobCategory category = (MobCategory)(Object)this;
        // At RETURN the vanilla value is discarded unconditionally. A category absent from the
        // config therefore gets whatever getMobCap falls back to, not its original cap.
        String categoryName = category.m_21607_();
        
        // Получаем значение из нашего конфига
        int configValue = MisaVio.getConfig().getMobCap(categoryName);
        
        // Возвращаем значение из конфига
        cir.setReturnValue(configValue);
    }
}
