/*
 * Ties the mod's lifecycle to the server. MisaVio.init and then onWorldLoad run at the head of the
 * server's run method, and onWorldUnload runs at the head of its stop method. Each injection lists
 * two method names so that it matches whichever name is present at runtime.
 */
package com.misavio.mixin;

import com.misavio.MisaVio;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public class MinecraftServerMixin {

    @Inject(method = {"runServer", "m_130011_"}, at = @At("HEAD"), remap = false)
    private void onServerStart(CallbackInfo ci) {
        MinecraftServer server = (MinecraftServer)(Object)this;
        
        // Инициализируем мод
        MisaVio.init();
        
        // If reading the world name or the root path throws, the error goes to stderr and
        // onWorldLoad still runs, with the name "default" and a null path. onWorldLoad therefore
        // has to accept a null path.
        try {
            // Имя мира из данных сохранения
            String worldName = server.m_129910_().m_5462_();
            Path worldPath = server.m_129843_(LevelResource.f_78182_); // ROOT
            
            MisaVio.onWorldLoad(worldName, worldPath);
        } catch (Exception e) {
            System.err.println("[Mob Lite] Failed to get world info: " + e.getMessage());
            MisaVio.onWorldLoad("default", null);
        }
    }
    
    @Inject(method = {"stopServer", "m_7041_"}, at = @At("HEAD"), remap = false)
    private void onStopServer(CallbackInfo ci) {
        MisaVio.onWorldUnload();
    }
}
