/*
 * Declares the Forge entry class for the mod with id mob_lite, and its constructor does nothing
 * but print one startup line.
 */
package com.misavio;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Mob Lite - Forge 1.21.11
 */
@Mod(MisaVioForge.MODID)
public final class MisaVioForge {
    public static final String MODID = "mob_lite";

    public MisaVioForge(FMLJavaModLoadingContext context) {
        System.out.println("[Mob Lite] Forge mod initialized for MC 1.21.11");
    }
}
