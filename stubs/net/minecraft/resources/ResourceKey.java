// Stands in for the game's typed key of a registry entry or dimension.
package net.minecraft.resources;

/**
 * Unlike the game's key, this holds only a location and no registry name.
 */
public record ResourceKey<T>(ResourceLocation location) {
}
