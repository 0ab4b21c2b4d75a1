// Stands in for the game's registry: an id met for the first time registers a new entry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Supplier<T> factory;
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public Registry(ResourceKey<Registry<T>> key, Supplier<T> factory) {
        this.key = key;
        this.factory = factory;
    }

    public ResourceKey<Registry<T>> key() {
        return key;
    }

    public synchronized ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    public synchronized T get(ResourceLocation id) {
        return byId.computeIfAbsent(id, newId -> {
            T value = factory.get();
            ids.put(value, newId);
            return value;
        });
    }
}
