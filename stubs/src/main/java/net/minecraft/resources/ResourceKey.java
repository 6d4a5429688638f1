// Stand-in for the game's ResourceKey: a registry key, equal only to itself.
package net.minecraft.resources;

public final class ResourceKey<T> {
}
