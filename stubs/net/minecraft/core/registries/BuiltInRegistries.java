// Stands in for the game's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "item")),
            Item::new, ResourceLocation.fromNamespaceAndPath("minecraft", "air"));
}
