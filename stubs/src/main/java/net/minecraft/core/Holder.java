// Stand-in for the game's Holder: a registry entry known by its key and its tags.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Holder<T> {
    private final ResourceKey<T> key;
    private final Set<TagKey<T>> tags;

    @SafeVarargs
    public Holder(ResourceKey<T> key, TagKey<T>... tags) {
        this.key = key;
        this.tags = Set.of(tags);
    }

    public boolean m_203565_(ResourceKey<T> key) {
        return this.key == key;
    }

    public boolean m_203656_(TagKey<T> tag) {
        return tags.contains(tag);
    }
}
