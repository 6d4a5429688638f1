// Stand-in for the game's BuiltInRegistries: f_256780_ holds the entity types the host knows.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class BuiltInRegistries {
    /**
     * Ten types in a plain List, unlike the game's registry of every entity type.
     */
    public static final List<EntityType<?>> f_256780_ = List.of(
        EntityType.f_20509_,
        new EntityType<>("zombie", MobCategory.MONSTER, 1.95f),
        new EntityType<>("husk", MobCategory.MONSTER, 1.95f),
        new EntityType<>("skeleton", MobCategory.MONSTER, 1.99f),
        new EntityType<>("creeper", MobCategory.MONSTER, 1.7f),
        new EntityType<>("spider", MobCategory.MONSTER, 0.9f),
        new EntityType<>("cow", MobCategory.CREATURE, 1.4f),
        new EntityType<>("pig", MobCategory.CREATURE, 0.9f),
        new EntityType<>("sheep", MobCategory.CREATURE, 1.3f),
        new EntityType<>("chicken", MobCategory.CREATURE, 0.7f));
}
