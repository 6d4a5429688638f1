// Stand-in for the game's TagKey: a tag, equal only to itself.
package net.minecraft.tags;

public final class TagKey<T> {
}
