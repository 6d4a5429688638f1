// Stand-in for the game's EntityType: a name, a category and a height; f_20509_ is the phantom.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> f_20509_ = new EntityType<>("phantom", MobCategory.MONSTER, 0.5f);
    private final ResourceLocation name;
    private final MobCategory category;
    private final float height;

    public EntityType(String name, MobCategory category, float height) {
        this.name = new ResourceLocation(name);
        this.category = category;
        this.height = height;
    }

    /**
     * Every type creates a plain Mob here, whatever its kind, unlike the game's per-type factory.
     */
    @SuppressWarnings("unchecked")
    public T m_20615_(ServerLevel level) {
        return (T) new Mob(this);
    }

    public static ResourceLocation m_20613_(EntityType<?> type) {
        return type.name;
    }

    public MobCategory m_20674_() {
        return category;
    }

    public float m_20679_() {
        return height;
    }
}
