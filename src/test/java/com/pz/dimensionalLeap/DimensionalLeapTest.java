/*
 * Checks the mod end to end against the stub game: each test sets up the JSON rule file,
 * constructs DimensionalLeap so the rules load, then moves an item entity between two levels and
 * inspects what arrives. The rule list, the config file and the item registry are shared static or
 * on-disk state, so each test calls start before travelling. Tags bound onto an item also stay
 * bound for the tests that follow.
 */
package com.pz.dimensionalLeap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pz.dimensionalLeap.config.LeapItems;
import com.pz.dimensionalLeap.config.TransformationConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
import org.junit.jupiter.api.Test;

// Runs in target/game, the working directory that Surefire is given.
class DimensionalLeapTest {
    /**
     * Relative, so it resolves against the working directory, like the stub FMLPaths config
     * folder.
     */
    private static final Path CONFIG_FILE = Path.of("config", DimensionalLeap.MODID, DimensionalLeap.MODID + ".json");

    /**
     * Null rules keep whatever is on disk; each call constructs the mod anew, which reloads the
     * rules.
     */
    private static void start(String rules) throws IOException {
        if (rules != null) {
            Files.createDirectories(CONFIG_FILE.getParent());
            Files.writeString(CONFIG_FILE, rules);
        }
        new DimensionalLeap(BusBuilder.builder().build(), new ModContainer());
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", path);
    }

    /**
     * Places count items at (1, 64, 1) in a level for from, then returns the entity that
     * changeDimension delivers into a fresh level for to.
     */
    private static ItemEntity travel(String item, int count, String from, String to) {
        ServerLevel start = new ServerLevel(new ResourceKey<>(id(from)));
        ItemEntity thrown = new ItemEntity(start, 1, 64, 1, new ItemStack(BuiltInRegistries.ITEM.get(id(item)), count));
        start.addFreshEntity(thrown);
        return (ItemEntity) thrown.changeDimension(new ServerLevel(new ResourceKey<>(id(to))));
    }

    private static void assertStack(String item, int count, ItemEntity entity) {
        assertEquals(id(item), BuiltInRegistries.ITEM.getKey(entity.getItem().getItem()));
        assertEquals(count, entity.getItem().getCount());
    }

    @Test
    void startWritesTheDefaultRulesAndTransformsAtThePortal() throws IOException {
        // With no file on disk, start(null) must make the mod write its defaults.
        Files.deleteIfExists(CONFIG_FILE);
        start(null);
        assertTrue(Files.isRegularFile(CONFIG_FILE));
        assertEquals(List.of("brown_mushroom", "red_mushroom"),
                TransformationConfig.getTransformations().stream().map(LeapItems::item).toList());
        assertStack("warped_fungus", 10, travel("brown_mushroom", 10, "overworld", "the_nether"));
    }

    @Test
    void configFileIsReadAsItStandsAndUnreadableMeansNoRules() throws IOException {
        // Only item and result are given; the checks below show how the journey and byproducts
        // default.
        String rules = "[{\"item\":\"stone\",\"result\":\"dirt\"}]";
        start(rules);
        // An existing file is read but not rewritten.
        assertEquals(rules, Files.readString(CONFIG_FILE));
        LeapItems rule = TransformationConfig.getTransformations().get(0);
        assertEquals("minecraft:overworld", rule.getStartDimension());
        assertEquals("minecraft:the_nether", rule.getTargetDimension());
        assertTrue(rule.getByproducts().isEmpty());

        // A directory where the file belongs cannot be read as rules, and that yields an empty
        // list, not the defaults.
        Files.delete(CONFIG_FILE);
        Files.createDirectory(CONFIG_FILE);
        start(null);
        assertTrue(TransformationConfig.getTransformations().isEmpty());
        Files.delete(CONFIG_FILE);
    }

    @Test
    void firstRuleMatchingTheItemAndTheJourneyTransforms() throws IOException {
        start("[{\"item\":\"apple\",\"result\":\"gold_ingot\",\"start_dimension\":\"the_end\",\"target_dimension\":\"overworld\"},"
                + "{\"item\":\"stone\",\"result\":\"gravel\"},"
                + "{\"item\":\"minecraft:stone\",\"result\":\"sand\"},"
                + "{\"item\":\"minecraft:dirt\",\"result\":\"clay\"},"
                + "{\"item\":\"#logs\",\"result\":\"charcoal\"},"
                + "{\"item\":\"cobblestone\",\"result\":\"othermod:ruby\"}]");
        Item oakLog = BuiltInRegistries.ITEM.get(id("oak_log"));
        // Only oak_log is tagged logs, so birch_log below stays as it is.
        oakLog.builtInRegistryHolder().bindTags(List.of(TagKey.create(BuiltInRegistries.ITEM.key(), id("logs"))));

        // Stone matches both stone rules and the earlier one, gravel, wins, so a bare id is taken
        // as minecraft and rule order decides.
        assertStack("gravel", 5, travel("stone", 5, "overworld", "the_nether"));
        assertStack("clay", 1, travel("dirt", 1, "overworld", "the_nether"));
        assertStack("charcoal", 3, travel("oak_log", 3, "overworld", "the_nether"));
        assertStack("birch_log", 3, travel("birch_log", 3, "overworld", "the_nether"));
        // othermod:ruby is unknown to the stub registry, so this rule leaves cobblestone
        // unchanged.
        assertStack("cobblestone", 4, travel("cobblestone", 4, "overworld", "the_nether"));
        // The apple rule holds only from the_end to overworld.
        assertStack("apple", 2, travel("apple", 2, "overworld", "the_nether"));
        assertStack("gold_ingot", 2, travel("apple", 2, "the_end", "overworld"));
    }

    @Test
    void byproductsAreRolledPerItemAndDropBesideTheArrivedItem() throws IOException {
        start("[{\"item\":\"flint\",\"result\":\"gunpowder\",\"byproducts\":["
                + "{\"item\":\"bone\",\"minCount\":1,\"maxCount\":3,\"chance\":1},"
                + "{\"item\":\"feather\",\"minCount\":2,\"maxCount\":2,\"chance\":1},"
                + "{\"item\":\"string\",\"minCount\":1,\"maxCount\":1,\"chance\":0}]}]");
        // 64 flints roll per item: 64 bone and 64 feather drops make 128 byproducts, and string,
        // at chance 0, never drops.
        ItemEntity arrived = travel("flint", 64, "overworld", "the_nether");
        assertStack("gunpowder", 64, arrived);

        // Copied because the level's list is live, then the arrived entity is taken out.
        List<Entity> byproducts = new ArrayList<>(((ServerLevel) arrived.level()).getAllEntities());
        byproducts.remove(arrived);
        assertEquals(128, byproducts.size());
        Set<Integer> boneCounts = new HashSet<>();
        for (Entity entity : byproducts) {
            ItemStack stack = ((ItemEntity) entity).getItem();
            if (stack.getItem() == BuiltInRegistries.ITEM.get(id("bone"))) {
                boneCounts.add(stack.getCount());
            } else {
                assertStack("feather", 2, (ItemEntity) entity);
            }
            assertTrue(Math.abs(entity.getX() - arrived.getX()) <= 0.25 && Math.abs(entity.getZ() - arrived.getZ()) <= 0.25);
            assertTrue(entity.getY() >= arrived.getY() && entity.getY() < arrived.getY() + 0.3);
        }
        // Counts run inclusive from minCount to maxCount, so all of 1, 2 and 3 must turn up among
        // the 64 bone drops.
        assertEquals(Set.of(1, 2, 3), boneCounts);
    }
}
