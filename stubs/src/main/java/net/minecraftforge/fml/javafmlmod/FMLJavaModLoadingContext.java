// Stand-in for Forge's FMLJavaModLoadingContext: handed to a mod's constructor; nothing to offer here.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
