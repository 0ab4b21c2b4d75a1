// Plays the game's part: loads the mod, throws an item through a portal and prints what arrives.
package example;

import com.pz.dimensionalLeap.DimensionalLeap;
import com.pz.dimensionalLeap.util.Namespace;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;

public class PortalExample {
    public static void main(String[] args) {
        if (args.length < 4) {
            System.out.println("usage: <item> <count> <start dimension> <target dimension> [#namespace:tag ...]");
            return;
        }
        new DimensionalLeap(BusBuilder.builder().build(), new ModContainer());
        ServerLevel start = new ServerLevel(new ResourceKey<>(location(args[2])));
        ServerLevel target = new ServerLevel(new ResourceKey<>(location(args[3])));
        Item item = BuiltInRegistries.ITEM.get(location(args[0]));
        List<TagKey<Item>> tags = new ArrayList<>();
        for (int i = 4; i < args.length; i++) {
            tags.add(TagKey.create(BuiltInRegistries.ITEM.key(), location(args[i].substring(1))));
        }
        item.builtInRegistryHolder().bindTags(tags);

        ItemEntity thrown = new ItemEntity(start, 0, 64, 0, new ItemStack(item, Integer.parseInt(args[1])));
        thrown.setDeltaMovement(0.1, 0.2, 0);
        start.addFreshEntity(thrown);
        thrown.changeDimension(target);
        for (Entity entity : target.getAllEntities()) {
            ItemStack stack = ((ItemEntity) entity).getItem();
            System.out.println(target.dimension().location() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " x" + stack.getCount());
        }
    }

    private static ResourceLocation location(String id) {
        String fullId = Namespace.ensureNamespace(id);
        return ResourceLocation.fromNamespaceAndPath(Namespace.getNamespace(fullId), Namespace.getPath(fullId));
    }
}
