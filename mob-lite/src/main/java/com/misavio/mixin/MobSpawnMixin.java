/*
 * Vetoes adding monster-category mobs to a server level when SpawnController refuses them. It runs
 * at the head of addFreshEntity, and setting a return value cancels the add. Every other entity,
 * and any monster the controller allows, passes through to the normal body untouched.
 */
package com.misavio.mixin;

import com.misavio.spawn.SpawnController;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerLevel.class)
public class MobSpawnMixin {

    @Inject(method = {"addFreshEntity", "m_7967_"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void onAddFreshEntity(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // Entities that are not Mob instances skip the check entirely.
        if (entity instanceof Mob mob) {
            // Проверяем только враждебных мобов
            if (mob.m_6095_().m_20674_() != MobCategory.MONSTER) {
                return;
            }
            
            // Получаем имя моба
            String mobName = EntityType.m_20613_(mob.m_6095_()).m_135815_();
            
            // Проверяем разрешено ли спавнить с нашим контроллером
            ServerLevel level = (ServerLevel)(Object)this;
            
            // Only a refusal sets a return value. Setting it cancels the rest of addFreshEntity,
            // so the entity is never added and the caller receives false.
            if (!SpawnController.shouldAllowSpawn(level, mobName)) {
                // Запрещаем спавн
                cir.setReturnValue(false);
            }
        }
    }
}
