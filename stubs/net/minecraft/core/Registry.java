// Stands in for the game's registry: it holds every id in its default's namespace, as the game with
// no other mod holds every vanilla id, and gives the default for any other id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Supplier<T> factory;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public Registry(ResourceKey<Registry<T>> key, Supplier<T> factory, ResourceLocation defaultId) {
        this.key = key;
        this.factory = factory;
        this.defaultId = defaultId;
    }

    public ResourceKey<Registry<T>> key() {
        return key;
    }

    public boolean containsKey(ResourceLocation id) {
        return id.namespace().equals(defaultId.namespace());
    }

    public synchronized ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    public synchronized T get(ResourceLocation id) {
        return byId.computeIfAbsent(containsKey(id) ? id : defaultId, newId -> {
            T value = factory.get();
            ids.put(value, newId);
            return value;
        });
    }
}
