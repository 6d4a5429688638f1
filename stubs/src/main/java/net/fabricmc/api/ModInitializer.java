// Stand-in for Fabric's ModInitializer: a mod's entry point.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
