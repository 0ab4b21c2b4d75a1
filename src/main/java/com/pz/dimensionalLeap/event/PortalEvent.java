/*
 * Turns item entities that start a portal trip into a configured result item and drops extra
 * byproducts next to them at the destination. When an item entity begins a dimension change, the
 * first rule whose item and dimension pair match rewrites its stack and rolls byproducts. The
 * rolled list and the entity's velocity are parked in a static map under the entity's UUID. When
 * an item entity with that UUID then joins a server level, the join handler takes the entry out
 * and spawns the byproducts at its position in that level.
 */
package com.pz.dimensionalLeap.event;

import com.ibm.icu.impl.Pair;
import com.mojang.logging.LogUtils;
import com.pz.dimensionalLeap.DimensionalLeap;
import com.pz.dimensionalLeap.config.ByproductEntry;
import com.pz.dimensionalLeap.config.TransformationConfig;
import com.pz.dimensionalLeap.util.Namespace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;

import org.slf4j.Logger;

/**
 * The annotation limits automatic registration to dedicated servers; both handlers also do nothing
 * unless the level is a ServerLevel.
 */
@EventBusSubscriber(modid = DimensionalLeap.MODID, value = Dist.DEDICATED_SERVER)
public class PortalEvent {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Shared by the chance rolls in ItemLeap and the count, offset and velocity rolls in
     * spawnByproduct.
     */
    private static final Random random = new Random();

    /**
     * Written only by ItemLeap and emptied per key by onEntityJoinLevel. The list holds one
     * element per successful roll, so repeats are expected.
     */
    private static final Map<UUID, Pair<List<ByproductEntry>, Vec3>> pendingByproducts = new HashMap<>();

    @SubscribeEvent
    public static void ItemLeap(EntityTravelToDimensionEvent event) {
        if (event.getEntity() instanceof ItemEntity itemEntity) {
            if (itemEntity.level() instanceof ServerLevel serverLevel) {
                ItemStack stack = itemEntity.getItem();
                // Full registry id such as "minecraft:brown_mushroom", compared against the rule's
                // item in matchesItem.
                String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
                ResourceLocation currentDimension = itemEntity.level().dimension().location();
                ResourceLocation targetDimension = event.getDimension().location();

                // 保存物品实体的速度信息
                Vec3 motion = itemEntity.getDeltaMovement();

                // findFirst means that when several rules match, the earliest one in the config
                // file wins.
                TransformationConfig.getTransformations().stream()
                        .filter(entry ->
                                matchesItem(itemId, entry.item(), stack.getItem()))
                        .filter(entry ->
                                matchesDimensions(
                                    currentDimension.toString(),
                                    targetDimension.toString(),
                                    entry.getStartDimension(),
                                    entry.getTargetDimension()))
                        .findFirst()
                        .ifPresent(entry -> {
                            // 改变主物品的类型
                            String resultItemId = Namespace.ensureNamespace(entry.result());
                            // The result may omit its namespace: "warped_fungus" becomes
                            // minecraft:warped_fungus.
                            ResourceLocation newItemId = ResourceLocation.fromNamespaceAndPath(
                                    Namespace.getNamespace(resultItemId),
                                    Namespace.getPath(resultItemId)
                            );
                            // A result id that is not registered leaves the stack as it was, with a
                            // warning; otherwise the stack size is kept.
                            Item newItem = BuiltInRegistries.ITEM.get(newItemId);
                            ItemStack newStack = new ItemStack(newItem, stack.getCount());
                            if (BuiltInRegistries.ITEM.containsKey(newItemId)) {
                                itemEntity.setItem(newStack);
                            } else {
                                LOGGER.warn("Unknown result item {} for {}, the stack is left as it was", newItemId, itemId);
                            }

                            // 不为空添加，然后保存配置的局部引用，和副产物出现的速度
                            if (!entry.getByproducts().isEmpty()) {
                                List<ByproductEntry> byproducts = new ArrayList<>();

                                // Every byproduct is rolled once per item in the stack. For
                                // example, 10 brown mushrooms with two byproducts at chance 0.2
                                // give 20 rolls, about 4 spawned drops on average.
                                for (int i = 0; i < stack.getCount(); i++) {
                                    for (ByproductEntry byproduct : entry.getByproducts()) {
                                        // nextDouble is in [0, 1), so chance 0 never drops and
                                        // chance 1 or more always drops.
                                        if (random.nextDouble() < byproduct.chance()) {
                                            byproducts.add(byproduct);
                                        }
                                    }
                                }

                                // Only a non-empty list is stored. A new put replaces any list
                                // still pending for the same UUID.
                                if (!byproducts.isEmpty()) {
                                    pendingByproducts.put(itemEntity.getUUID(), Pair.of(byproducts, motion));
                                }
                            }
                        });
            }
        }
    }
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof ItemEntity itemEntity) {
            if (event.getLevel() instanceof ServerLevel serverLevel) {
                // 检查这个物品是否有待处理的副产物
                Pair<List<ByproductEntry>, Vec3> byproducts = pendingByproducts.remove(itemEntity.getUUID());
                if (byproducts != null && !byproducts.first.isEmpty()) {
                    // The entity's position is already in the new level, so byproducts appear next
                    // to the arrived item.
                    double x = itemEntity.getX();
                    double y = itemEntity.getY();
                    double z = itemEntity.getZ();
                    Vec3 motion = byproducts.second;

                    for (ByproductEntry byproduct : byproducts.first) {
                        spawnByproduct(x, y, z, motion, byproduct, serverLevel);
                    }
                }
            }
        }
    }

    /**
     * Returns whether the rule's item entry matches the travelling item. An entry starting with
     * '#' is a tag, tested against the item's registry holder. Any other entry is compared to the
     * item id as a ResourceLocation after both get a namespace.
     */
    private static boolean matchesItem(String itemId, String configEntry, Item item) {
        // 标签
        if (configEntry != null && configEntry.startsWith("#")) {
            // "#logs" gives "logs", which becomes minecraft:logs below.
            String tagString = configEntry.substring(1);
            String fullTagString = Namespace.ensureNamespace(tagString);

            ResourceLocation tagLocation = ResourceLocation.fromNamespaceAndPath(
                    Namespace.getNamespace(fullTagString),
                    Namespace.getPath(fullTagString)
            );

            TagKey<Item> tag = TagKey.create(BuiltInRegistries.ITEM.key(), tagLocation);
            // 获取物品的Holder并检查是否在标签中
            return item.builtInRegistryHolder().is(tag);
        }

        // 普通物品
        String fullConfigEntry = Namespace.ensureNamespace(configEntry);
        // The item id already carries a namespace from ItemLeap; it is normalized the same way so
        // both sides are built alike.
        String fullItemId = Namespace.ensureNamespace(itemId);

        ResourceLocation configItemLocation = ResourceLocation.fromNamespaceAndPath(
                Namespace.getNamespace(fullConfigEntry),
                Namespace.getPath(fullConfigEntry)
        );

        ResourceLocation itemLocation = ResourceLocation.fromNamespaceAndPath(
                Namespace.getNamespace(fullItemId),
                Namespace.getPath(fullItemId)
        );

        return itemLocation.equals(configItemLocation);
    }

    /**
     * 检查维度匹配
     */
    private static boolean matchesDimensions(String currentDim, String targetDim,
                                             String configStartDim, String configTargetDim) {
        // 默认维度 -> 通用模式
        if ((configStartDim == null || configStartDim.isEmpty()) &&
                (configTargetDim == null || configTargetDim.isEmpty())) {
            // With neither dimension set, a rule matches every trip.
            return true;
        }

        // 限定维度 -> 当维度匹配时转换, 否则不转换
        // 规范成Key
        String fullStartDim = Namespace.ensureNamespace(configStartDim);
        String fullTargetDim = Namespace.ensureNamespace(configTargetDim);

        // && binds tighter than ||, so this branch runs when the target is null, or when the
        // target is empty and the start is set. Only the start is checked then: start "the_end"
        // needs currentDim "minecraft:the_end".
        if (configTargetDim == null || configTargetDim.isEmpty() &&
                configStartDim != null && !configStartDim.isEmpty()) {
            return currentDim.equals(fullStartDim);
        }

        // Reached when only the target is set; any starting dimension matches.
        if (configStartDim == null || configStartDim.isEmpty()) {
            return targetDim.equals(fullTargetDim);
        }

        // 只有都匹配的上才算
        // 判断两只都有指定的情况
        return currentDim.equals(fullStartDim) && targetDim.equals(fullTargetDim);
    }

    /**
     * Spawns one byproduct drop in the given level. The count is rolled between the entry's
     * bounds, the position is jittered around x, y, z and the velocity around the given motion.
     */
    private static void spawnByproduct(double x,
                                       double y,
                                       double z,
                                       Vec3 motion,
                                       ByproductEntry byproduct,
                                       ServerLevel targetLevel) {
        // 物品创建
        String byproductItemId = Namespace.ensureNamespace(byproduct.item());
        ResourceLocation byproductId = ResourceLocation.fromNamespaceAndPath(
                Namespace.getNamespace(byproductItemId),
                Namespace.getPath(byproductItemId)
        );
        Item byproductItem = BuiltInRegistries.ITEM.get(byproductId);
        // 计算要出现的物品数量
        int count = byproduct.minCount();
        // For min 1 and max 3, nextInt(3) gives 0 to 2, so the count is 1 to 3. When max is not
        // above min, the count stays at min.
        if (byproduct.maxCount() > byproduct.minCount()) {
            count += random.nextInt(byproduct.maxCount() - byproduct.minCount() + 1);
        }

        // 计算原来物品出现的位置增益, 比例0.25, 避免重叠
        double offsetX = (random.nextDouble() - 0.5) * 0.5;
        // X and Z offsets fall in [-0.25, 0.25); Y is raised by [0, 0.3) only, so drops never
        // start below the item.
        double offsetY = random.nextDouble() * 0.3;
        double offsetZ = (random.nextDouble() - 0.5) * 0.5;

        // 在更改好维度后生成byproductEntity
        ItemStack byproductStack = new ItemStack(byproductItem, count);
        // The velocity set next is the stored motion plus up to 0.025 of jitter on each axis.
        ItemEntity byproductEntity = new ItemEntity(
                targetLevel,
                x + offsetX,
                y + offsetY,
                z + offsetZ,
                byproductStack
        );

        // 赋予初速度, 添加随机性
        byproductEntity.setDeltaMovement(
                motion.x + (random.nextDouble() - 0.5) * 0.05,
                motion.y + (random.nextDouble() - 0.5) * 0.05,
                motion.z + (random.nextDouble() - 0.5) * 0.05
        );

        // 收尾
        byproductEntity.setPortalCooldown(100);
        // The 100-tick portal cooldown set before this keeps the new drop from going straight into
        // a portal.
        targetLevel.addFreshEntity(byproductEntity);
    }

}
