// Stands in for the game's item type.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class Item {
    private final Holder.Reference<Item> builtInRegistryHolder = new Holder.Reference<>();

    public Holder.Reference<Item> builtInRegistryHolder() {
        return builtInRegistryHolder;
    }
}
